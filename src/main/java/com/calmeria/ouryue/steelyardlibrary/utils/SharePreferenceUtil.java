/*
 * Wraps the app's private SharedPreferences file, named after the package, with typed get and set
 * pairs for strings, booleans, longs, ints, floats and string sets.
 */
package com.calmeria.ouryue.steelyardlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreferenceUtil {

	private SharedPreferences preferences;

	private SharePreferenceUtil() {

	}

	/**
	 * Each call builds a new wrapper over the same preferences file; synchronized only orders
	 * these constructions and does not share one instance.
	 */
	public static synchronized SharePreferenceUtil getInstance(Context context) {
		SharePreferenceUtil spUtil = new SharePreferenceUtil();
		spUtil.preferences = context.getSharedPreferences(context.getApplicationContext().getPackageName(),
				Context.MODE_PRIVATE);
		return spUtil;
	}

	public void setStringValue(String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// following get already sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * Missing keys read as "" here, 0 for longs, false for booleans, -1 for ints and null for sets
	 * unless a default is passed.
	 */
	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}

	public String getStringValue(String key, String defaultValue) {
		return preferences.getString(key,defaultValue);
	}

	public void setBooleanValue(String key, Boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBooleanValue(String key) {
		return preferences.getBoolean(key, false);
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return preferences.getBoolean(key,defaultValue);
	}

	public void setLongValue(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
	
	public long getLongValue(String key) {
		return preferences.getLong(key, 0);
	}

	public void setIntValue(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getIntValue(String key) {
		// Because -1 is the missing-key default, a stored -1 can't be told apart from an absent
		// key.
		return preferences.getInt(key, -1);
	}

	public int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	// float
	public void setFloatValue(String key, float value) {
		preferences.edit().putFloat(key, value).apply();
	}

	public float getFloatValue(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public void setSetValue(String key, Set<String> value) {
		preferences.edit().putStringSet(key, value).apply();
	}

	public Set<String> getSetValue(String key) {
		return preferences.getStringSet(key, null);
	}
	
}
