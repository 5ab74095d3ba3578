/*
 * Shows short toasts and skips them when the context is null or the text is empty. The
 * one-argument form centers the toast, and the other form takes a gravity and shifts the toast 10
 * pixels vertically.
 */
package com.calmeria.ouryue.steelyardlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String toast) {
        if (context != null && !TextUtils.isEmpty(toast)) {
            show(context, toast, Gravity.CENTER);
        }
    }

    public static void show(Context context, String toast, int gravity) {
        if (context != null && !TextUtils.isEmpty(toast)) {
            Toast toast1 = Toast.makeText(context, toast, Toast.LENGTH_SHORT);
            toast1.setGravity(gravity, 0, 10);
            toast1.show();
        }
    }

}
