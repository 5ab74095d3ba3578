package com.calmeria.ouryue.printerlibrary.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    /**
     * 蓝牙适配器存在且已开启
     */
    public static boolean isBTConnected() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            return false;
        }
        return mAdapter.isEnabled();
    }
}
