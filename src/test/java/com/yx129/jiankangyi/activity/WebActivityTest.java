/*
 * Drives WebActivity by calling, by hand, the WebChromeClient and WebViewClient callbacks that the
 * activity installed on its WebView, as a real page load would. It then reads the outcome from the
 * screen's views and from ShadowWebView's record of loads, reloads and back steps. assertError is
 * the shared check that the error layout and the WebView always show in turn.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.mode.SystemPro;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTest {
	private static final String PAGE = "http://app-server.example/easyhealth/doctor";

	@Test
	public void showsTheTitleAndTheErrorViewOnEachKindOfError() {
		WebActivity screen = launch(WebActivity.class, PAGE);
		WebView webView = webView(screen);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		WebViewClient client = shadowOf(webView).getWebViewClient();

		chrome.onReceivedTitle(webView, "医生主页");
		assertEquals("医生主页", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

		// A page-not-found title counts as a failed load, so the error view is expected even
		// without an error callback.
		chrome.onReceivedTitle(webView, "找不到网页");
		assertError(screen, true);
		// The test does not check that the click alone clears the error; it expects the error
		// cleared once the reloaded page reports finished.
		screen.findViewById(R.id.tvRefresh).performClick();
		client.onPageFinished(webView, PAGE);
		assertError(screen, false);

		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
		assertError(screen, true);
		screen.findViewById(R.id.tvRefresh).performClick();
		client.onPageFinished(webView, PAGE);

		// The null certificate is enough, since only the error view is checked.
		client.onReceivedSslError(webView, new SslErrorHandler(), new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
		assertError(screen, true);
	}

	@Test
	public void aLaterPageThatKeepsLoadingTimesOutToTheErrorView() throws Exception {
		final WebActivity screen = launch(WebActivity.class, PAGE);
		WebView webView = webView(screen);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The first page starts and finishes, so the timeout under test is the one for a later
		// page that starts and never finishes.
		client.onPageStarted(webView, PAGE, null);
		client.onPageFinished(webView, PAGE);
		client.onPageStarted(webView, PAGE + "/next", null);
		// Nine real seconds pass, then waitFor keeps calling idle() until the error view shows, so
		// the activity's timeout is expected to be due by then.
		Thread.sleep(9000);
		waitFor(() -> {
			idle();
			return screen.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE;
		});
		assertError(screen, true);
	}

	@Test
	public void pageAlertsAreAnswered() {
		WebView webView = webView(launch(WebActivity.class, PAGE));
		// A one-element array, because the lambda may capture only effectively final locals; the
		// receiver sets it when the activity confirms or cancels the JsResult.
		final boolean[] answered = {false};
		JsResult alert = new JsResult(result -> answered[0] = true);
		assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, PAGE, "已提交", alert));
		assertTrue(answered[0]);
	}

	@Test
	public void backAndRefreshAskThePageThenFallBackWhenItLacksThem() {
		WebActivity screen = launch(WebActivity.class, PAGE);
		WebView webView = webView(screen);
		ShadowWebView web = shadowOf(webView);
		WebChromeClient chrome = web.getWebChromeClient();

		screen.findViewById(R.id.tvRefresh).performClick();
		assertEquals("javascript:doRefresh();", web.getLastLoadedUrl());
		// A ReferenceError naming doRefresh means the page lacks it, and the activity is expected
		// to fall back to one plain reload.
		chrome.onConsoleMessage(error("Uncaught ReferenceError: doRefresh is not defined"));
		assertEquals(1, web.getReloadInvocations());

		screen.findViewById(R.id.tvBack).performClick();
		// Unlike the refresh url, this one has no trailing semicolon, and the assert pins the
		// exact string.
		assertEquals("javascript:doGoBack()", web.getLastLoadedUrl());
		// With history to go back to, the missing-doGoBack fallback steps back and keeps the
		// screen open; with none left, it closes the screen.
		web.setCanGoBack(true);
		chrome.onConsoleMessage(error("Uncaught ReferenceError: doGoBack is not defined"));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(screen.isFinishing());
		web.setCanGoBack(false);
		chrome.onConsoleMessage(error("Uncaught ReferenceError: doGoBack is not defined"));
		assertTrue(screen.isFinishing());

		WebActivity other = launch(WebActivity.class, PAGE);
		other.findViewById(R.id.tvRight).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void loginPageOpensTheLoginScreenAndACookieGivesTheUserId() {
		WebActivity screen = launch(WebActivity.class, PAGE);
		WebView webView = webView(screen);
		// The cookie holds quoted JSON, and the activity is expected to take its openid as the
		// user id when a page finishes; clearing the id first means o-42 can only come from the
		// cookie.
		CookieManager.getInstance().setCookie(PAGE, "cookiesUser=\"{\\\"openid\\\":\\\"o-42\\\"}\"");
		app.setUserId(null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
		assertEquals("o-42", app.getLoginUserId());

		// A page that finishes on the login url should restart MainWebActivity in a new task that
		// clears the old one, with exactly those two flags, and close this screen.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, SystemPro.getInstance().getLoginUrl());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertTrue(screen.isFinishing());
	}

	private static ConsoleMessage error(String message) {
		return new ConsoleMessage(message, "page.js", 1, ConsoleMessage.MessageLevel.ERROR);
	}

	/**
	 * When shown is true, the error layout must be VISIBLE and the WebView GONE, and when it is
	 * false the reverse, so a state with both or neither showing fails.
	 */
	static void assertError(WebActivity screen, boolean shown) {
		assertEquals(shown ? View.VISIBLE : View.GONE, screen.findViewById(R.id.rl_error).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, webView(screen).getVisibility());
	}
}
