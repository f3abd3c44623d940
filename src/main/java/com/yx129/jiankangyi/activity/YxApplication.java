/*
 * Application singleton that holds app-wide state for the rest of the code. It holds the logged-in
 * user id, the WeChat pay app id and per-tab unread counts. It also tracks live activities through
 * ScreenManager using lifecycle callbacks. Other classes reach it through getInstance, which is
 * only set once onCreate has run. Unread counts are written only on the main thread, then pushed
 * to every open MainTabActivity.
 */
package com.yx129.jiankangyi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.yx129.jiankangyi.mode.Version;
import com.yx129.util.ScreenManager;

public class YxApplication extends Application implements Application.ActivityLifecycleCallbacks {
	/**
	 * Null until onCreate runs, so getInstance must not be relied on before the application is
	 * created.
	 */
	private static YxApplication instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by tab number 1-4; SparseIntArray returns 0 for a tab with no entry.
	 */
	private final SparseIntArray tabUnread = new SparseIntArray();
	private String userId;
	private String wxPay_appId;

	public static YxApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else can call back into the app, so lifecycle callbacks and later
		// callers find the instance.
		instance = this;
		// Registering itself is what keeps ScreenManager's activity list and background flag
		// current for every activity.
		registerActivityLifecycleCallbacks(this);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** getUserId() 是 Context 的方法，故用此名 */
	public String getLoginUserId() {
		return userId;
	}

	public void setWxPay_appId(String appId) {
		wxPay_appId = appId;
	}

	public String getWxPay_appId() {
		return wxPay_appId;
	}

	/** 页面调用来自 JS 线程，未读数在主线程更新并显示到 MainTabActivity 的红点 */
	public void setTabUnread(final int tab, final int count) {
		// Bridge calls arrive on a non-main thread, so both the map write and the dot refresh are
		// posted to the main looper. That keeps tabUnread touched only from the main thread and
		// the views updated on the UI thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				tabUnread.put(tab, count);
				// Every live tab screen is refreshed, so a count set from any page, tab or not,
				// reaches the tab bar.
				for (Activity activity : ScreenManager.getActivities()) {
					if (activity instanceof MainTabActivity) {
						((MainTabActivity) activity).showTabDots();
					}
				}
			}
		});
	}

	/**
	 * Unknown tabs read 0.
	 */
	public int getTabUnread(int tab) {
		return tabUnread.get(tab);
	}

	public boolean isAppInstalled(String packageName) {
		try {
			// Used only for its exception. A package that is not installed throws
			// NameNotFoundException, which becomes false.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public Version getVersion() {
		try {
			return new Version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the version name is an empty string rather
			// than null.
			return new Version("");
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ScreenManager.getActivities().add(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// When one activity replaces another, the old one pauses before the new one resumes, so
		// the flag ends false while any activity is in front.
		ScreenManager.getScreenManager().setBackGround(false);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		ScreenManager.getScreenManager().setBackGround(true);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ScreenManager.getActivities().remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
