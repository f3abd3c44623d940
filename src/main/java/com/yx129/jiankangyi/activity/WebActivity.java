/*
 * Opens the page named by the intent's "url" extra in a WebView with the page bridge and a visible
 * refresh control. While the screen lives, a "intent.push.message" broadcast makes the same
 * WebView load the URL carried in that broadcast. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.yx129.jiankangyi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.yx129.jiankangyi.R;

public class WebActivity extends Activity {
	/**
	 * Assigned in onCreate before the receiver is registered, so onReceive always sees it set.
	 */
	private WebView webView;

	/** PreMessageService 的推送广播：当前页面打开推送的 url */
	private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread because the receiver is registered without a handler, which
			// is where WebView calls must be made.
			webView.loadUrl(intent.getStringExtra("url"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptObject(webView, this), YxConstant.JS_INTERFACE);
		// Shown on every open; the page can hide it again through the bridge.
		findViewById(R.id.tvRefresh).setVisibility(View.VISIBLE);
		webView.loadUrl(getIntent().getStringExtra("url"));
		registerReceiver(pushReceiver, new IntentFilter("intent.push.message"));
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate; a receiver left registered
		// past destruction is reported as leaked.
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
}
