package com.calmeria.ouryue.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the preference file named after the application's package, the same file the
 * other SharePreferenceUtil classes use. init must run first (the Application calls it).
 */
public class SharePreferenceUtil {

    private static Context appContext;
    private static final SharePreferenceUtil INSTANCE = new SharePreferenceUtil();

    private SharePreferenceUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharePreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * A missing key returns "".
     */
    public String getStringValue(String key) {
        return preferences().getString(key, "");
    }

    public void setBooleanValue(String key, Boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void setIntValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int def) {
        return preferences().getInt(key, def);
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
