/*
 * Thin wrappers over JSONObject's opt methods, which return the given default when a key is
 * missing or its value cannot be converted.
 */
package com.yx129.util;

import org.json.JSONObject;

public class YxJsonUtil {
	public static String getString(JSONObject json, String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}
}
