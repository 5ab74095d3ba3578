/*
 * Plain two-value enum; its constants carry no data or behaviour.
 */
package com.calmeria.ouryue.printerlibrary.wired;

/**
 * 打印机指令类型：ESC票据指令、TSC标签指令
 */
public enum PrinterCommand {
    ESC,
    TSC
}
