/*
 * Thin wrappers over InputMethodManager that toggle or hide the soft keyboard, plus a device label
 * built from Build.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Android 系统工具类
 *
 */
public class SystemUtil {
    /**
     * 显示或隐藏虚拟键盘
     */
    public static void showOrCloseSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS keeps a keyboard
            // opened with SHOW_FORCED from being hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 关闭虚拟键盘
     */
    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view in the activity has focus, since the window token comes from
        // the focused view.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 关闭键盘
     */
    public static void closeSoftInput(Activity activity, EditText editText) {
        // Uses the given field's window token instead of the focused view; any exception, such as
        // one from a null argument, is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取设备型号
     *
     */
    public static String getDeviceModel() {

        // Brand and model joined by an underscore.
        return Build.BRAND + "_" + Build.MODEL;
    }
}
