/*
 * Checks that ScreenManager's static list of activities follows their lifecycle, with the newest
 * screen as current and a background flag on pause. It also checks that the manager can finish
 * screens by class or all at once.
 */
package com.yx129.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.activity.MainTabActivity;
import com.yx129.jiankangyi.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreenManagerTest extends AppTest {
	private final ScreenManager screens = ScreenManager.getScreenManager();

	@Test
	public void followsScreensAsTheyOpenPauseAndClose() {
		MainTabActivity tabs = launch(MainTabActivity.class, null);
		ActivityController<WebActivity> page = open();
		assertSame(page.get(), screens.getCurrentActivity());
		page.pause();
		assertTrue(screens.isBackGround());
		page.resume();
		assertFalse(screens.isBackGround());
		// Destroying the newest page leaves the page opened before it as current, and the list
		// keeps open order with tabs first.
		WebActivity older = open().get();
		page.pause().stop().destroy();
		assertSame(older, screens.getCurrentActivity());
		assertEquals(2, ScreenManager.getActivities().size());
		assertSame(tabs, ScreenManager.getActivities().get(0));
	}

	@Test
	public void cancelAndFinishAllCloseTheRightScreens() {
		MainTabActivity tabs = launch(MainTabActivity.class, null);
		WebActivity first = open().get();
		WebActivity second = open().get();
		// Only instances of the given class are finished; tabs, of another class, stays open.
		screens.cancelActivity(WebActivity.class);
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertFalse(tabs.isFinishing());

		WebActivity third = open().get();
		MainTabActivity topTabs = launch(MainTabActivity.class, null);
		screens.finishAllActivities();
		assertTrue(third.isFinishing());
		assertTrue(topTabs.isFinishing());
		assertTrue(tabs.isFinishing());
		// No screen was destroyed here, so the empty list shows that finishAllActivities empties
		// it itself.
		assertTrue(ScreenManager.getActivities().isEmpty());
	}

	private ActivityController<WebActivity> open() {
		Intent intent = new Intent(app, WebActivity.class).putExtra("url", "http://app-server.example/easyhealth/a");
		// setup() runs create, start, postCreate, resume and visible, so each page is a resumed
		// screen on top.
		return Robolectric.buildActivity(WebActivity.class, intent).setup();
	}
}
