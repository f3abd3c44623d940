/*
 * Checks the tab screen. With no "url" extra each tab loads its own configured URL, tab one is
 * shown first, and a tap shows only the tapped tab. Each tab's page sets the title inside its own
 * tab view only. A "url" extra replaces tab one's URL and leaves the others as they are.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.mode.SystemPro;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTabActivityTest extends AppTest {

	@Test
	public void launcherOpensFourTabsOnTheirUrlsAndATapShowsOneTab() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent carries no "url" extra, so every tab keeps its configured URL.
		MainTabActivity tabs = (MainTabActivity) Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		SystemPro sp = SystemPro.getInstance();
		String[] urls = { sp.getTab1Url(), sp.getTab2Url(), sp.getTab3Url(), sp.getTab4Url() };
		for (int i = 0; i < 4; i++) {
			assertEquals(urls[i], shadowOf(tabWebView(tabs, i)).getLastLoadedUrl());
		}
		assertEquals("首页", ((TextView) tabs.findViewById(R.id.tvTabText1)).getText().toString());
		assertVisibleTab(tabs, 0);

		tabs.findViewById(R.id.rlTabItem3).performClick();
		// A tap on the third tab item must leave only view 2 visible.
		assertVisibleTab(tabs, 2);

		// each tab's page talks to its own header
		js(tabWebView(tabs, 1)).appSetTitle("挂号");
		// The title change is done on the main looper, so it is run before the header is read.
		idle();
		assertEquals("挂号", ((TextView) tabView(tabs, 1).findViewById(R.id.tvTitle)).getText().toString());
		assertNotEquals("挂号", ((TextView) tabView(tabs, 0).findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void tabOneLoadsTheUrlGivenToTheScreen() {
		// A URL that differs from the configured one shows the extra really is used.
		String url = SystemPro.getInstance().getTab1Url() + "?page=news";
		MainTabActivity tabs = launch(MainTabActivity.class, url);
		assertEquals(url, shadowOf(tabWebView(tabs, 0)).getLastLoadedUrl());
		assertEquals(SystemPro.getInstance().getTab2Url(), shadowOf(tabWebView(tabs, 1)).getLastLoadedUrl());
	}

	/**
	 * Asserts the shown tab is VISIBLE and the other three are GONE.
	 */
	private static void assertVisibleTab(MainTabActivity tabs, int shown) {
		for (int i = 0; i < 4; i++) {
			assertEquals(i == shown ? View.VISIBLE : View.GONE, tabView(tabs, i).getVisibility());
		}
	}
}
