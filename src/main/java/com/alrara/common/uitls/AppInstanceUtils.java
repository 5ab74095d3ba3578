package com.alrara.common.uitls;

import android.content.Context;

/**
 * Holds the application context for helpers that are called without one. The Application sets it
 * in onCreate.
 */
public class AppInstanceUtils {

    public static Context INSTANCE;

    private AppInstanceUtils() {
    }
}
