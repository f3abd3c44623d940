/*
 * Base class for the Robolectric tests. Each test starts with a fresh SystemPro and an empty
 * ScreenManager list, because both are static and would otherwise carry state from one test to the
 * next. The helpers launch screens, reach a WebView's bridge object and its views, run the main
 * looper, and imitate the bridge thread on which WebView delivers page calls.
 */
package com.yx129.jiankangyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yx129.jiankangyi.activity.JavaScriptObject;
import com.yx129.jiankangyi.activity.YxApplication;
import com.yx129.jiankangyi.activity.YxConstant;
import com.yx129.jiankangyi.mode.SystemPro;
import com.yx129.util.ScreenManager;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app as Android starts it, with the app's own static state cleared before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected YxApplication app;

	@Before
	public void clearAppState() {
		// Robolectric has created the application, and its onCreate has set the singleton, by the
		// time @Before runs.
		app = YxApplication.getInstance();
		ScreenManager.getActivities().clear();
		// Clearing the cached instance makes SystemPro.getInstance build a new one in this test.
		SystemPro.sp = null;
	}

	protected static <T extends Activity> T launch(Class<T> screen, String url) {
		Intent intent = new Intent(YxApplication.getInstance(), screen);
		if (url != null) {
			intent.putExtra("url", url);
		}
		// setup drives the activity through create, start and resume, so onCreate has loaded its
		// pages before the test looks.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The page's side of the bridge: the object registered on the WebView. */
	protected static JavaScriptObject js(WebView webView) {
		// The object the screen registered under the bridge name, i.e. what the page would call.
		return (JavaScriptObject) shadowOf(webView).getJavascriptInterface(YxConstant.JS_INTERFACE);
	}

	protected static WebView webView(Activity screen) {
		return (WebView) screen.findViewById(R.id.webView);
	}

	protected static WebView tabWebView(Activity tabs, int index) {
		return (WebView) tabView(tabs, index).findViewById(R.id.webView);
	}

	protected static View tabView(Activity tabs, int index) {
		// MainTabActivity adds its tab views to this container in tab order, so child index equals
		// tab index.
		return ((ViewGroup) tabs.findViewById(R.id.llFragment)).getChildAt(index);
	}

	protected static void idle() {
		// Runs everything already posted to the main looper, such as the work
		// YxApplication.setTabUnread posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a page call on its own thread, as WebView's bridge does, and rethrows what it threw. */
	protected static void onBridgeThread(Runnable call) throws Throwable {
		final Throwable[] thrown = {null};
		Thread bridge = new Thread(call);
		// An exception on the thread would otherwise be lost; it is kept so the test fails with it
		// after join.
		bridge.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		bridge.start();
		bridge.join();
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	/** Waits for work that other threads do, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 5 ms and gives up with an AssertionError after about 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(5);
		}
	}
}
