/*
 * Shared scale and rounding settings; NumberUtil's methods without a scale argument round to SCALE
 * with HALF_UP, so 2.345 becomes 2.35.
 */
package com.calmeria.ouryue.sorting.component.utils;

import java.math.RoundingMode;

public class NumberConstant {

    /**
     * 小数位数
     */
    public static final int SCALE = 2;

    /**
     * 小数位数
     */
    public static final int SIX_SCALE = 6;

    /**
     * 小数位数
     */
    public static final int ONE_SCALE = 1;

    /**
     * 小数10位
     */
    public static final int ACCURATE_SCALE = 10;
    /**
     * 四舍五入的模式
     */
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_UP;
}
