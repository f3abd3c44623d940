/*
 * Keeps a process-wide static list of activities, a current activity and a background flag,
 * reached through a lazily created singleton. Callers add activities through getActivities(). The
 * finish methods walk the list from the end, so removing an entry never shifts indices still to be
 * visited.
 */
package com.yx129.util;

import android.app.Activity;

import java.util.ArrayList;

public class ScreenManager {
	private static ArrayList<Activity> activities;
	private static Activity currentActivity;
	private static ScreenManager instance;
	private boolean isRunningBackground;

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public static ArrayList<Activity> getActivities() {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		return activities;
	}

	public void finishAllActivities() {
		try {
			// If getActivities() was never called, the list is still null and the outer catch logs
			// the error; activities already finishing are left in the list.
			for (int i = activities.size() - 1; i >= 0; i--) {
				try {
					if (!activities.get(i).isFinishing()) {
						activities.get(i).finish();
						activities.remove(i);
					}
				} catch (Exception e) {
					LogUtil.e("ScreenManager finishAllActivities", "", e);
				}
			}
		} catch (Exception e) {
			LogUtil.e("", "", e);
		}
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public Activity getCurrentActivity() {
		if (activities != null) {
			// The last activity in the list, when there is one, overrides whatever
			// setCurrentActivity stored.
			if (activities.size() > 0)
				currentActivity = activities.get(activities.size() - 1);
		}
		return currentActivity;
	}

	public void cancelActivity(Class c) {
		try {
			for (int i = activities.size() - 1; i >= 0; i--) {
				try {
					// Matches by simple class name only, so same-named classes from different
					// packages are all finished.
					if (activities.get(i).getClass().getSimpleName()
							.equals(c.getSimpleName())
							&& !activities.get(i).isFinishing()) {
						activities.get(i).finish();
						activities.remove(activities.get(i));
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			LogUtil.e("", "", e);
		}
	}

	public void setBackGround(boolean isRunning) {
		isRunningBackground = isRunning;
	}

	public boolean isBackGround() {
		return isRunningBackground;
	}
}
