package com.alrara.common.uitls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 */

public class ToastUtils {

    /**
     * Static helpers only.
     */
    private ToastUtils() {
        /* cannot be instantitated */
    }

    /**
     * 短时间显示Toast, with the application context; a call from another thread is posted to the
     * main thread.
     */
    public static void show(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(AppInstanceUtils.INSTANCE, message));
            return;
        }
        show(AppInstanceUtils.INSTANCE, message);
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param message
     */
    public static void show(Context context, String message) {
        // A null context, or a null or empty message, is dropped with no toast.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        show(context, message, Gravity.CENTER);
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param message
     */
    public static void show(Context context, String message, int gravity) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast =Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Shifts the toast 10 pixels on the y axis from the given gravity.
        toast.setGravity(gravity, 0, 10);
        toast.show();
    }
}
