/*
 * BigDecimal helpers that divide with a fallback of zero and compare values while ignoring scale.
 */
package com.calmeria.ouryue.steelyardlibrary.utils;

import com.calmeria.ouryue.steelyardlibrary.domain.NumberConstant;

import java.math.BigDecimal;

/**
 * 需要考虑精度，采用BigDecimal类
 */
public class NumberUtil {

    /**
     * 除法 dividend / divisor，保留两位小数；被除数为null、除数为null或0时返回0
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        if (dividend == null) {
            return BigDecimal.ZERO;
        }
        // signum is used instead of equals(ZERO) because 0.00 does not equal 0 but its signum is
        // still 0.
        if (divisor == null || divisor.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Scale and rounding mode come from NumberConstant, so every non-fallback result carries
        // that scale.
        return dividend.divide(divisor, NumberConstant.SCALE, NumberConstant.ROUNDING_MODE);
    }

    /**
     * number=number2
     */
    public static boolean isEq(BigDecimal number, BigDecimal number2) {
        // compareTo ignores scale, so 1.0 and 1.00 count as equal here although equals would say
        // they differ. If either argument is null, this throws NullPointerException.
        return number.compareTo(number2) == 0;
    }
}
