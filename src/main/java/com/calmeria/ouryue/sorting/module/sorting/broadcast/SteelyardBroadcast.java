/*
 * Shows each received broadcast's "value" string extra as a toast followed by dashes; a missing
 * extra prints as "null" before the dashes.
 */
package com.calmeria.ouryue.sorting.module.sorting.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrara.common.uitls.ToastUtils;

public class SteelyardBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the main thread, so the toast call needs no thread switch.
        ToastUtils.show(intent.getStringExtra("value") + "------------------");
    }
}
