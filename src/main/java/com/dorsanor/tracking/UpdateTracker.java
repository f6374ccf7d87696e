/*
 * Wraps the context's default SharedPreferences: typed get and put pairs read with a caller-given
 * default and write with commit. A fixed key holds the last app version whose updates were shown.
 * Because every value lives only in the preferences, any instance, made anywhere, reads what
 * another has committed.
 */
package com.dorsanor.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, kept in its default SharedPreferences under the keys the callers
 * pass. Nothing is held in fields, so every instance sees the values as stored.
 */
public class UpdateTracker {

	private static final String LAST_SHOWN_VERSION = "updates_last_shown_version";
	/**
	 * The version markUpdatesShown stores, so after it runs getLastShownVersion returns 2.0
	 * instead of 0.
	 */
	private static final float APP_VERSION = 2.0f;

	private SharedPreferences preferences = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private UpdateTracker(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Builds a new instance on every call rather than reusing one; all of them share the same
	 * stored preferences.
	 */
	public static UpdateTracker getInstance(Context context) {
		return new UpdateTracker(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the caller waits until the value is saved and later
		// reads see it.
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * The app version whose updates were last shown, 0 before they ever were.
	 */
	public float getLastShownVersion() {
		return preferences.getFloat(LAST_SHOWN_VERSION, 0f);
	}

	public void markUpdatesShown() {
		// Records APP_VERSION, so before the first call the stored value is 0, and 2.0 after it.
		preferences.edit().putFloat(LAST_SHOWN_VERSION, APP_VERSION).commit();
	}
}
