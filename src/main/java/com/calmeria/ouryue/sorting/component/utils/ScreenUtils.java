/*
 * Caches the screen size and the status bar height in static fields so later calls reuse earlier
 * measurements. Every caller gets the same Point object, so changing it changes the cache.
 */
package com.calmeria.ouryue.sorting.component.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 获取屏幕信息
 */
public class ScreenUtils {
    private static final Point screenSize = new Point();

    public static Point getScreenSize(Activity context) {
        // With no Activity the last cached size is returned, which is 0 by 0 before any
        // measurement.
        if (context == null) return screenSize;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                int x = dm.widthPixels;
                int y = dm.heightPixels;
                // Zero sizes are ignored, and the size is replaced only when the width or height
                // exceeds the stored one. If 1080 by 1920 is stored, a reading of 1920 by 1080
                // replaces it because 1920 > 1080.
                if (x*y>0 && (x>screenSize.x || y>screenSize.y)){
                    screenSize.set(x,y);
                }
            }
        }
        return screenSize;
    }
    private static int statusBarHeight;
    public static int getStatusBarHeight(Context context) {
        // The context must be an Activity for this cast; the top of the visible window frame is
        // taken as the status bar height.
        if (statusBarHeight <= 0) {
            Rect rectangle = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = rectangle.top;
        }
        if (statusBarHeight <= 0) {
            // Runs when the frame gave no height: the status_bar_height dimension id is read by
            // reflection from the platform's internal R class. Any failure is printed and the
            // height stays 0, so the next call tries again.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


}
