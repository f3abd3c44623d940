/*
 * Shows the login page full screen in a WebView built in code and set as the whole content view,
 * with the page bridge attached under the "Main" label.
 */
package com.yx129.jiankangyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx129.jiankangyi.mode.SystemPro;

/** 登录页：全屏 WebView */
public class MainWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links the page follows load inside this WebView instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JavaScriptObject(webView, this, "Main"), YxConstant.JS_INTERFACE);
		// The bridge is added before loading, so the page can use it as soon as its scripts run.
		webView.loadUrl(SystemPro.getInstance().getLoginUrl());
	}
}
