package com.calmeria.ouryue.sorting.module.sorting.enumeration;

/**
 * 分拣数值来源
 */
public enum SortingInputTypeEnum {
    COMMON,//称重或默认数量
    MANUAL_INPUT//手动输入
}
