/*
 * Checks the page calls on JavaScriptObject against the screens and app state they change. Each
 * call is made as a page would make it, with the main looper run where the call posts its work.
 * The cases are: the header and refresh control, toasts, stored push settings, closing and logging
 * out, opening another page or the tabs, launching a ride app, and tab unread dots.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.mode.SystemPro;
import com.yx129.util.SharePreferencesManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class PageCallsTest extends AppTest {
	private static final String PAGE = "http://app-server.example/easyhealth/order";

	@Test
	public void everyPageCallIsOpenToThePage() {
		for (Method call : JavaScriptObject.class.getMethods()) {
			// Page calls must carry @JavascriptInterface, or WebView (from Android 4.2 on) will
			// not expose them to the page.
			if (call.getName().startsWith("app") || call.getName().equals("showMsg") || call.getName().equals("backToLogin")) {
				assertTrue(call.getName(), call.isAnnotationPresent(JavascriptInterface.class));
			}
		}
	}

	@Test
	public void headerAndScreenCalls() throws Throwable {
		WebActivity screen = launch(WebActivity.class, PAGE);
		JavaScriptObject page = js(webView(screen));
		page.appSetTitle("我的订单");
		// Run on another thread as WebView's bridge would, so hiding the refresh control has to
		// reach the main thread itself.
		onBridgeThread(page::appHideNavRefresh);
		idle();
		assertEquals("我的订单", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
		// WebActivity shows the refresh control on open, so GONE proves the page call hid it.
		assertEquals(View.GONE, screen.findViewById(R.id.tvRefresh).getVisibility());
		assertEquals("1.0", page.appGetVersion());
		page.showMsg("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		// The page's push parameters are read from the stored "baidu.key" preference.
		SharePreferencesManager.getInstance().write("baidu.key", "channel-7");
		assertEquals("channel-7", page.appGetPushParams());
		page.appCloseView();
		idle();
		assertTrue(screen.isFinishing());

		WebActivity user = launch(WebActivity.class, PAGE);
		app.setUserId("o-1");
		js(webView(user)).backToLogin();
		idle();
		// Logging out must clear the stored user id, restart the login screen as a new task over a
		// cleared stack, and finish this screen.
		assertNull(app.getLoginUserId());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertTrue(user.isFinishing());
	}

	@Test
	public void gotoCallsOpenTheTabsOrAnotherPage() {
		WebActivity screen = launch(WebActivity.class, PAGE);
		JavaScriptObject page = js(webView(screen));
		// Ordinary URLs open a new WebActivity and leave the current screen open.
		page.appGotoView("http://app-server.example/easyhealth/hospital");
		assertOpened(WebActivity.class, "http://app-server.example/easyhealth/hospital");
		assertFalse(screen.isFinishing());
		page.appLoginGoView("http://app-server.example/easyhealth/register");
		assertOpened(WebActivity.class, "http://app-server.example/easyhealth/register");
		// A tab-one URL with a fragment goes to the tab screen instead, passing the full URL and
		// finishing the current screen.
		String home = SystemPro.getInstance().getTab1Url() + "#top";
		page.appGotoView(home);
		assertOpened(MainTabActivity.class, home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rideAppIsLaunchedWhenInstalledElseAToast() {
		JavaScriptObject page = js(webView(launch(WebActivity.class, PAGE)));
		// With the ride app's package missing, the call must toast and start nothing.
		page.appCallOtherApp("didi");
		assertEquals("请先安装滴滴出行才能使用本功能", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo ride = new PackageInfo();
		ride.packageName = "com.sdu.didi.psnger";
		// The package needs an installed record and a MAIN/LAUNCHER activity before a launch
		// intent can be resolved for it.
		packages.installPackage(ride);
		ComponentName main = new ComponentName(ride.packageName, ride.packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		page.appCallOtherApp("didi");
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void tabPointShowsAndHidesATabsDot() throws Exception {
		MainTabActivity tabs = launch(MainTabActivity.class, null);
		JavaScriptObject page = js(tabWebView(tabs, 0));
		// Tab numbers are 1-based here: tab 2's count drives tabDot2. A count of 3 shows its dot,
		// while tab 1, with no count, stays hidden.
		page.appSetTabPoint(2, 3);
		idle();
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.tabDot2).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.tabDot1).getVisibility());
		// Setting the count back to 0 hides the dot again.
		page.appSetTabPoint(2, 0);
		idle();
		assertEquals(View.GONE, tabs.findViewById(R.id.tabDot2).getVisibility());
	}

	private void assertOpened(Class<?> screen, String url) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(url, next.getStringExtra("url"));
	}
}
