/*
 * Stores one int per key in its own preferences file, opened with MenuActivity.mode; a key that
 * was never set reads as 0.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.Context;

/**
 * A count kept in shared preferences
 */
class PrefCounter {
	private static final String PREFS = "PrefCounter";

	static int getCount(Context context, String key) {
		return context.getSharedPreferences(PREFS, MenuActivity.mode).getInt(key, 0);
	}

	static void setCount(Context context, String key, int count) {
		// commit writes synchronously, so an immediate getCount sees the new value.
		context.getSharedPreferences(PREFS, MenuActivity.mode).edit().putInt(key, count).commit();
	}
}
