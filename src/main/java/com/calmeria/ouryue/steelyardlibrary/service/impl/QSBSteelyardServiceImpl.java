/*
 * Adapts the scale whose readings arrive over the serial port managed by the SerialPortUtil
 * singleton. Connecting only installs a data listener on that shared singleton. Each chunk it
 * receives is turned into text and rebroadcast as a QSB reading through SteelyardUtils.
 */
package com.calmeria.ouryue.steelyardlibrary.service.impl;

import android.content.Context;

import android_serialport_api.util.SerialPortUtil;

import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.SteelyardService;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;

/**
 * 青松柏电子秤适配
 */
public class QSBSteelyardServiceImpl implements SteelyardService {
    private Context context;

    private String TAG = QSBSteelyardServiceImpl.class.getSimpleName();

    public QSBSteelyardServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void connect(SteelyardStatusCallback callback) {
        // The listener is set on the process-wide SerialPortUtil instance, so it replaces any
        // listener set there earlier and stays after this object is dropped.
        SerialPortUtil.getInstance().setOnDataReceiveListener((bytes, formLength) -> {
            // Only the first formLength bytes are decoded, using the platform default charset; for
            // example 5 received ASCII bytes give a 5-character string.
            String content = new String(bytes, 0, formLength);
            SteelyardUtils.getInstance().sendDataBroadcast(context, SteelyardTypeEnum.QSB, content);
        });
    }

    @Override
    public void getStatus(SteelyardStatusCallback callback) {
    }

    @Override
    public void disConnect(SteelyardStatusCallback callback) {
    }
}
