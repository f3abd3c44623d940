/*
 * Lazily created singleton over the app's private preferences file, reading any stored type and
 * writing strings.
 */
package com.yx129.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yx129.jiankangyi.activity.YxApplication;

public class SharePreferencesManager {
	private static final String FILE_NAME = "jiankangyi";
	private static SharePreferencesManager instance;

	public static SharePreferencesManager getInstance() {
		if (instance == null) {
			instance = new SharePreferencesManager();
		}
		return instance;
	}

	private SharedPreferences preferences() {
		// Looked up on every call through the application, so YxApplication.onCreate must have run
		// first.
		return YxApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public Object read(String key, Object defaultValue) {
		// getAll returns whatever type was stored, so callers cast the result; a missing key gives
		// defaultValue.
		Object value = preferences().getAll().get(key);
		return value == null ? defaultValue : value;
	}

	public void write(String key, String value) {
		// apply writes asynchronously, but reads through the same SharedPreferences see the new
		// value at once.
		preferences().edit().putString(key, value).apply();
	}
}
