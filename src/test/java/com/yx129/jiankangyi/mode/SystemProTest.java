/*
 * Checks SystemPro's urls, which are stored through SharePreferencesManager and fall back to
 * defaults that depend on the build's version name, and checks LogUtil's version-name gate.
 * Setting SystemPro.sp to null drops the cached instance, so the next getInstance builds a fresh
 * one.
 */
package com.yx129.jiankangyi.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.yx129.jiankangyi.AppTest;
import com.yx129.util.LogUtil;
import com.yx129.util.SharePreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SystemProTest extends AppTest {

	@Test
	public void storedUrlWinsAndEmptyFallsBackToTheBuildsDefault() {
		SharePreferencesManager.getInstance().write(SystemPro.TAB1, "http://stored.example/index");
		// An empty stored value counts as unset, so the default applies.
		SharePreferencesManager.getInstance().write(SystemPro.TAB2, "");
		assertEquals("http://stored.example/index", SystemPro.getInstance().getTab1Url());
		assertEquals("http://app-server.example/easyhealth/searchIndex?appCode=easyHealth&areaCode=ShenZheng",
				SystemPro.getInstance().getTab2Url());

		// Version name 1.0t is expected to select the staging login url, which is read only when a
		// fresh instance is built.
		setVersionName("1.0t");
		SystemPro.sp = null;
		assertEquals("http://staging-server.example/easyhealth/user/toLogin", SystemPro.getInstance().getLoginUrl());
	}

	@Test
	public void setterIsReadBackByAFreshSystemPro() {
		SystemPro.getInstance().setPushUrl("http://push.example/upload?");
		SystemPro.sp = null;
		assertEquals("http://push.example/upload?", SystemPro.getInstance().getPushUrl());
	}

	@Test
	public void logsOnlyInABuildMarkedUnderscoreT() {
		setVersionName("1.0t");
		LogUtil.d("src", "hidden");
		// 1.0t logs nothing but 1.0_t does, so a trailing t alone is not enough, and a name
		// changed between calls must take effect at once.
		setVersionName("1.0_t");
		LogUtil.d("src", "shown");
		assertEquals(1, ShadowLog.getLogsForTag("yxDoctor").size());
		assertTrue(ShadowLog.getLogsForTag("yxDoctor").get(0).msg.contains("shown"));
	}

	private void setVersionName(String name) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
	}
}
