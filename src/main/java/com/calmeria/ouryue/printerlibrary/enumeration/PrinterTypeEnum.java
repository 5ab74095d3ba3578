/*
 * Kinds of label printer: Bluetooth, or the wired model named here.
 */
package com.calmeria.ouryue.printerlibrary.enumeration;

/**
 * 打印机类型：蓝牙标签打印机、佳博GP-3120TU有线标签打印机
 */
public enum PrinterTypeEnum {
    BLUETOOTH,
    GP_3120TU
}
