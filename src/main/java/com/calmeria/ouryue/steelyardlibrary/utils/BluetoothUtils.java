package com.calmeria.ouryue.steelyardlibrary.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    /**
     * True only when the adapter exists and is switched on; it says nothing about a paired scale.
     */
    public static boolean isBTConnected() {
		// 获取蓝牙适配器
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mAdapter == null) {
            return false;
        }
        return mAdapter.isEnabled();
    }
}
