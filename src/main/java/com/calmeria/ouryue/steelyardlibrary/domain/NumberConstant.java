/*
 * Shared decimal scale values (1, 2, 6, 10) and HALF_UP rounding; for example, 2.345 at scale 2
 * with HALF_UP becomes 2.35.
 */
package com.calmeria.ouryue.steelyardlibrary.domain;

import java.math.RoundingMode;

/**
 * 数字常量
 */
public class NumberConstant {

    public static final int ONE_SCALE = 1;                   //一位数的精度

    public static final int SIX_SCALE = 6;                   //精度大于保留小数的长度

    public static final int SCALE = 2;                       //精度

    public static final int ACCURATE_SCALE = 10;                       //精度

    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_UP;  //舍入方式
}
