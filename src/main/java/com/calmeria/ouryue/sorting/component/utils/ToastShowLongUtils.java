/*
 * Shows a long toast on the application instance, so no Activity is needed; each call shows a new
 * toast.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.widget.Toast;

import com.alrara.common.uitls.AppInstanceUtils;

/**
 *Toast工具类
 *
 */
public class ToastShowLongUtils {
    /**
     * 弹出Toast消息,会重复弹出
     *
     * @param msg msg
     */
    public static void show(String msg) {
        Toast.makeText(AppInstanceUtils.INSTANCE, msg, Toast.LENGTH_LONG).show();
    }
}
