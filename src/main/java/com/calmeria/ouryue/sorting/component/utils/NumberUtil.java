/*
 * BigDecimal helpers that read null as zero in arithmetic, round to a scale (2 unless given) with
 * HALF_UP, and compare values. add, subtract and multiply pass every operand through
 * ifNullDefaultZero first, so operands are rounded before they are combined. multiply rounds the
 * product again, and divide rounds after each divisor. The comparison methods differ on null: some
 * return false, isLt returns true, and the rest call compareTo on the argument directly.
 */
package com.calmeria.ouryue.sorting.component.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 需要考虑精度，采用BigDecimal类
 */
public class NumberUtil extends NumberUtils {

    public static BigDecimal ifNullDefaultZero(BigDecimal number) {
        return ifNullDefaultZero(number,NumberConstant.SCALE);
    }

    public static BigDecimal ifNullDefaultZero(BigDecimal number,int scale) {
        if(number == null) {
            // Null gives zero at the requested scale, so scale 2 yields 0.00.
            return BigDecimal.ZERO.setScale(scale, NumberConstant.ROUNDING_MODE);
        }
        return number.setScale(scale, NumberConstant.ROUNDING_MODE);
    }

    public static BigDecimal round(BigDecimal number) {
        return round(number,NumberConstant.SCALE);
    }
    public static BigDecimal round(BigDecimal number,int scale) {
        if(number == null) {
            return null;
        }
        return number.setScale(scale, NumberConstant.ROUNDING_MODE);
    }
    public static BigDecimal add(BigDecimal number1, BigDecimal... number2) {
        return add(NumberConstant.SCALE,number1,number2);
    }
    public static BigDecimal add(int scale,BigDecimal number1, BigDecimal... number2) {
        // Rounding each operand first can change the sum: add(1.005, 1.005) is 1.01 + 1.01 = 2.02,
        // while the exact 2.010 would round to 2.01.
        BigDecimal sum = ifNullDefaultZero(number1,scale);
        for (BigDecimal var : number2) {
            sum = sum.add(ifNullDefaultZero(var,scale));
        }
        return sum;
    }

    public static BigDecimal subtract(BigDecimal number1, BigDecimal... number2) {
        return subtract(NumberConstant.SCALE,number1,number2);
    }

    public static BigDecimal subtract(int scale,BigDecimal number1, BigDecimal... number2) {
        BigDecimal difference = ifNullDefaultZero(number1,scale);
        for (BigDecimal var : number2) {
            difference = difference.subtract(ifNullDefaultZero(var,scale));
        }
        return difference;
    }

    public static BigDecimal multiply(BigDecimal number1, BigDecimal... number2) {
        return multiply(NumberConstant.SCALE,number1,number2);
    }
    public static BigDecimal multiply(int scale ,BigDecimal number1, BigDecimal... number2) {
        BigDecimal product = ifNullDefaultZero(number1,scale);
        for (BigDecimal var : number2) {
            product = product.multiply(ifNullDefaultZero(var,scale));
        }
        // BigDecimal multiplication adds the operand scales (2 + 2 gives 4 digits), so the product
        // is set back to the requested scale.
        return product.setScale(scale,NumberConstant.ROUNDING_MODE);
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal... divisors) {
        return divide(NumberConstant.SCALE,dividend,divisors);
    }
    public static BigDecimal divide(int scale,BigDecimal dividend, BigDecimal... divisors) {
        if(dividend == null) {
            // This zero has scale 0, not the requested scale.
            return BigDecimal.ZERO;
        }
        for (BigDecimal var : divisors) {
            // A null or zero divisor makes the whole result zero instead of raising
            // ArithmeticException, even when earlier divisors were already applied.
            if(var == null || var.doubleValue() == 0) {
                return BigDecimal.ZERO;
            }
            // Rounding happens after every step: 10 / 3 / 3 at scale 2 gives 3.33, then 1.11.
            dividend = dividend.divide(var,scale, NumberConstant.ROUNDING_MODE);
        }
        return dividend;
    }

    public static boolean isGtZero(BigDecimal number) {
        if(number == null) {
            return false;
        }
        return number.compareTo(BigDecimal.ZERO) == 1;
    }


    public static boolean isGeZero(BigDecimal number) {
        if(number == null) {
            return false;
        }
        // Zero at any scale, such as 0.00, also counts here.
        return number.compareTo(BigDecimal.ZERO) == 1 ||  number.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * number>number2
     * @param number
     * @return
     */
    public static boolean isGt(BigDecimal number,BigDecimal number2) {
        if(number == null) {
            return false;
        }
        // A null number gives false; number2 must not be null, because compareTo would throw.
        return number.compareTo(number2) > 0;
    }
    /**
     * number>=number2
     * @param number
     * @return
     */
    public static boolean isGtOrEq(BigDecimal number,BigDecimal number2) {
        // Neither argument may be null.
        return number.compareTo(number2) >= 0;
    }
    /**
     * number<number2
     * @param number
     * @return
     */
    public static boolean isLt(BigDecimal number,BigDecimal number2) {
        if(number == null) {
            // Null counts as smaller than any value.
            return true;
        }
        return number.compareTo(number2) < 0;
    }

    /**
     * number<=number2
     * @param number
     * @return
     */
    public static boolean isLtOrEq(BigDecimal number,BigDecimal number2) {
        return number.compareTo(number2) <= 0;
    }

    public static boolean isLtZero(BigDecimal number) {
        if(number == null) {
            return false;
        }
        return BigDecimal.ZERO.compareTo(number) == 1;
    }

    /**
     * number=number2
     * @param number
     * @return
     */
    public static boolean isEq(BigDecimal number,BigDecimal number2) {
        // compareTo ignores scale, so 2.0 and 2.00 are equal here, unlike with equals.
        return number.compareTo(number2) == 0;
    }


    /**
     * 取负数
     * @param number
     * @return
     */
    public static BigDecimal nabs(BigDecimal number) {
        // Rounds to 2 places before the sign is forced: 1.236 and -1.236 both give -1.24. number
        // must not be null, because round passes null through.
        return round(number).abs().negate();
    }

    /**
     * 取正数
     * @param number
     * @return
     */
    public static BigDecimal abs(BigDecimal number) {
        return round(number).abs();
    }

    public static double ifNullDefaultZero(Double a) {
        if(a == null) {
            return 0.0d;
        }
        return a;
    }

    /**
     * 小于零为零
     * @param a
     * @return
     */
    public static BigDecimal isLtZeroDefaultZero(BigDecimal a) {
        // Positive values come back unchanged and unrounded; zero, negatives and null give ZERO.
        if(isGtZero(a)) {
            return a;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * a-a1大于零时返回a1，否则返回a
     * @param a
     * @return
     */
    public static BigDecimal subtractLtZeroDefaultValue1(BigDecimal a,BigDecimal a1) {
        // The difference is rounded to 2 places. With a=5 and a1=3 it is 2.00 > 0, so 3 is
        // returned; a=3 with a1=5, or equal values, return a.
        BigDecimal subtract = subtract(a, a1);
        if(isGtZero(subtract)) {
            return a1;
        } else {
            return a;
        }
    }

    /**
     * 小于零为零
     * @param a
     * @return
     */
    public static BigDecimal subtractLtZeroDefaultZero(BigDecimal a,BigDecimal a1) {
        BigDecimal subtract = subtract(a, a1);
        // a=5 and a1=3 give 2.00; a=3 and a1=5 give -2.00, so ZERO is returned.
        if(isGtZero(subtract)) {
            return subtract;
        } else {
            return BigDecimal.ZERO;
        }
    }




    public static BigDecimal divide(Integer a, Integer b) {
        // Both arguments must be non-null to unbox. The quotient is computed in float and
        // formatted to two places: 1 / 3 gives 0.33333334, which is formatted as 0.33.
        if (b == 0)
            return BigDecimal.ZERO;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String format = df.format((float) a / b);
        if (format == null)
            return BigDecimal.ZERO;
        return new BigDecimal(format);
    }

    public static boolean isZero(BigDecimal a) {
        return isEq(a,BigDecimal.ZERO);
    }
    /*将浮点数的小数位取整数或0.5*/
    public static BigDecimal roundCustom(BigDecimal a) {
        if(a==null) return BigDecimal.ZERO;
        // Truncates toward zero to one decimal so the single digit after the point can be read:
        // 2.76 becomes 2.7, giving digit 7.
        String aStr=a.setScale(1,RoundingMode.DOWN).toString();
        int index=aStr.indexOf(".") + 1;

        int b= Integer.parseInt(aStr.substring(index,(index+1)));
        BigDecimal c=BigDecimal.ZERO;
        // Digits 0 to 2 drop the fraction. Digits 3 to 7 give the integer part plus one half in
        // the value's direction, and 8 or 9 round away from zero. So 2.24 gives 2, 2.76 gives 2.5,
        // -2.4 gives -2.5 and 2.84 gives 3.
        if(b<3){
            return a.setScale(0,RoundingMode.DOWN);
        }else if(b>2&&b<8){
            return a.setScale(0,RoundingMode.DOWN).add(new BigDecimal(0.5 * a.signum()));
        }else {
            return a.setScale(0,RoundingMode.UP);
        }
    }

    public static BigDecimal changeScale(int scale,BigDecimal number){

        // Dividing by one rounds to the given scale with HALF_UP; a null number gives ZERO.
        return divide(scale,number,BigDecimal.ONE);
    }

    /**
     * trailingZeros 去除这个BigDecimal的尾随零,当且仅当此 BigDecimal 等于零时，返回的表示零小数
     * 尾随零不经过标量计算，可以将该方法应用于文字数字变成一个规范形式
     * @param value
     * @return
     */
    public static String changeDefaultStr(BigDecimal value) {
        if(value == null) {
            return "";
        }
        // 1.500 gives 1.5 and 100.00 gives 100; toPlainString keeps 100 from printing as 1E+2.
        return value.stripTrailingZeros().toPlainString();
    }

    public static BigDecimal changeDefaultZero(BigDecimal value) {
        if(value == null) {
          value = BigDecimal.ZERO;
        }
        return value;
    }

    public static Integer changeDefaultZero(Integer value) {

        return value == null ? 0 : value;
    }

    public static String changeDefaultStr(Integer value) {
        if(value == null) {
            return "";
        }
        return value.toString();
    }


}
