/*
 * Shared constants: the app's folder on external storage and the name under which every WebView
 * exposes JavaScriptObject to its page.
 */
package com.yx129.jiankangyi.activity;

import android.os.Environment;

public class YxConstant {
	/**
	 * Computed once when the class is first loaded.
	 */
	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/jiankangyi";
	/** 页面调用 JavaScriptObject 的接口名 */
	public static final String JS_INTERFACE = "android";
}
