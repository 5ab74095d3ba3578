/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.alrara.common.uitls;

import android.content.Context;

/**
 * Screen metrics.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
