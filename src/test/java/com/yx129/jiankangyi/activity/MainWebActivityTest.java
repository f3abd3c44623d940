/*
 * Checks the login screen. Its full-screen WebView must load the login URL with a plain
 * WebViewClient. A page call to open a tab-one URL must start the tab screen with that URL and
 * finish the login screen.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.mode.SystemPro;

import org.junit.Test;

public class MainWebActivityTest extends AppTest {

	@Test
	public void loginScreenLoadsTheLoginUrlAndATabOneUrlOpensTheTabs() {
		MainWebActivity screen = launch(MainWebActivity.class, null);
		// The WebView is the content view itself, so it is the first child of the content frame.
		WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(SystemPro.getInstance().getLoginUrl(), shadowOf(webView).getLastLoadedUrl());
		assertEquals(WebViewClient.class, shadowOf(webView).getWebViewClient().getClass());

		String home = SystemPro.getInstance().getTab1Url() + "?login=ok";
		// A tab-one URL with a query added still counts as the tab screen's URL, and the whole URL
		// is passed on.
		js(webView).appGotoView(home);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(home, next.getStringExtra("url"));
		assertTrue(screen.isFinishing());
	}
}
