/*
 * Typed reads and writes on the private preference file named after the application's package.
 * Each getInstance call builds a new wrapper over that file. Writes use apply, so they reach the
 * in-memory values at once and the disk later.
 */
package com.alrara.common.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreferenceUtil {
    private SharedPreferences preferences;

    private SharePreferenceUtil() {

    }

    public static synchronized SharePreferenceUtil getInstance(Context context) {
        SharePreferenceUtil util = new SharePreferenceUtil();
        util.preferences = context.getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        return util;
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key returns "" rather than null.
        return preferences.getString(key, "");
    }

    public String getStringValue(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * value must not be null: it is unboxed for putBoolean.
     */
    public void setBooleanValue(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }


    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key) {
        // A missing key returns 0.
        return preferences.getLong(key, 0);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        // A missing key returns -1; use the two-argument form when -1 is a real value.
        return preferences.getInt(key, -1);
    }

    public int getIntValue(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void setFloatValue(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public float getFloatValue(String key, float def) {
        return preferences.getFloat(key, def);
    }

    public void setSetValue(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public Set<String> getSetValue(String key) {
        // A missing key returns null.
        return preferences.getStringSet(key, null);
    }
}
