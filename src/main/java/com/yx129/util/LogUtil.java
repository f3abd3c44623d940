/*
 * Wraps android.util.Log so messages are written only when the app's version name contains "_t";
 * otherwise every call does nothing. Most methods log under one shared tag and put the caller's
 * source in front of the message, while s logs at error level under a separate tag with no prefix.
 */
package com.yx129.util;

import android.util.Log;

import com.yx129.jiankangyi.activity.YxApplication;

public class LogUtil {
	
	public static boolean isDebug() {
		// Reads the version on every call, so the application instance must exist before anything
		// logs.
		return YxApplication.getInstance().getVersion().getVersionName().contains("_t");
	}
	
	private static String tag = "yxDoctor";
	private static String s_tag = "yxDoctor_s";

	public static void d(String source, String msg) {
		if (isDebug()) {
			Log.d(tag, source + ": " + msg);
		}
	}

	public static void d(String source, String msg, Throwable tr) {
		if (isDebug()) {
			Log.d(tag, source + ": " + msg, tr);
		}
	}

	public static void i(String source, String msg) {
		if (isDebug()) {
			Log.i(tag, source + ": " + msg);
		}
	}

	public static void e(String source, String msg) {
		if (isDebug()) {
			Log.e(tag, source + ": " + msg);
		}
	}
	
	public static void e(String source, String msg, Throwable tr) {
		if (isDebug()) {
			Log.e(tag, source + ": " + msg, tr);
		}
	}
	
	public static void w(String source, String msg) {
		if (isDebug()) {
			Log.w(tag, source + ": " + msg);
		}
	}
	
	public static void s(String msg) {
		if (isDebug()) {
			Log.e(s_tag, msg);
		}
	}
	
	public static void s(String msg,Throwable tr) {
		if (isDebug()) {
			Log.e(s_tag, msg,tr);
		}
	}
}
