/*
 * True only if a Bluetooth adapter exists and is enabled; no device connection is checked.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    public static boolean isBTConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

}
