package com.calmeria.ouryue.sorting.module.sorting.enumeration;

/**
 * 蓝牙设备类型，随 Intent 传给蓝牙设备列表页并带回
 */
public enum DeviceTypeEnum {
    PRINTER,//打印机
    STEELYARD//电子秤
}
