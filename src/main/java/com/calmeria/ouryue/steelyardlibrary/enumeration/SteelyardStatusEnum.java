/*
 * Turns the Bluetooth scale service's numeric connection state into one of two display states,
 * each with a Chinese label.
 */
package com.calmeria.ouryue.steelyardlibrary.enumeration;

import com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth.BluetoothSteelyardConnectService;

/**
 * 电子秤连接状态
 */
public enum SteelyardStatusEnum {
    /**
     * Both ids come from the connection service's constants, so changing those constants changes
     * what convert matches.
     */
    DISCONNECT(BluetoothSteelyardConnectService.STATE_NONE, "未连接"),
    CONNECTED(BluetoothSteelyardConnectService.STATE_CONNECTED, "已连接");

    private int id;
    private String text;

    SteelyardStatusEnum(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * 蓝牙连接服务的状态转换为连接状态，只有已连接为CONNECTED，其余均为DISCONNECT
     */
    public static SteelyardStatusEnum convert(int state) {
        // For example, STATE_CONNECTING (2) has no constant of its own and maps to DISCONNECT, so
        // a scale that is still connecting shows as not connected.
        if (CONNECTED.id == state) {
            return CONNECTED;
        }
        return DISCONNECT;
    }
}
