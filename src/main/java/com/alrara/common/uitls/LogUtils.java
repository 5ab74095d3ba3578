/*
 * Writes info and error lines to Logcat under one fixed tag.
 */
package com.alrara.common.uitls;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
