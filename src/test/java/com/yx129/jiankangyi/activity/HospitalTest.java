/*
 * Checks the nearby-hospital search started by a page. A location fix from the network provider
 * must end with the page loading "javascript:easyHealthData(...)". The JSON passed there carries
 * the address and the hospitals within the given distance, nearest first. A bound of 0 returns
 * more than the bound of 3000 does. No fix within 30 seconds stops updates and shows a failure
 * toast. A fix with nothing nearby still reports code 0 with an empty list.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.yx129.jiankangyi.AppTest;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class HospitalTest extends AppTest {
	private static final String PAGE = "http://app-server.example/easyhealth/nearby";

	@Test
	public void aFixGivesThePageTheHospitalsWithinTheBoundNearestFirst() throws Exception {
		WebView webView = webView(launch(WebActivity.class, PAGE));
		// Starting a search must show a progress dialog right away, before any fix arrives.
		js(webView).appStartLocate(3000);
		assertEquals("正在定位......", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		JSONObject data = locate(webView, 22.5431, 114.0579);
		assertEquals("hospital", data.getString("type"));
		assertEquals(0, data.getInt("code"));
		assertEquals("福田区福中三路市民中心", data.getString("location"));
		JSONArray hospitals = data.getJSONArray("hospitals");
		assertEquals(2, hospitals.length());
		assertEquals("福田中心医院", hospitals.getJSONObject(0).getString("name"));
		assertEquals("0755-88000001", hospitals.getJSONObject(0).getString("tel"));
		assertTrue(hospitals.getJSONObject(0).getString("addr").length() > 0);
		assertEquals("莲花社区医院", hospitals.getJSONObject(1).getString("name"));
		assertTrue(hospitals.getJSONObject(0).getInt("distance") < hospitals.getJSONObject(1).getInt("distance"));
		// Every returned distance must be within the 3000 bound and in ascending order.
		assertTrue(hospitals.getJSONObject(1).getInt("distance") <= 3000);

		WebView tab = tabWebView(launch(MainTabActivity.class, null), 0);
		// The same fix with a bound of 0 gives a third, farther hospital that 3000 left out.
		js(tab).appStartLocate(0);
		hospitals = locate(tab, 22.5431, 114.0579).getJSONArray("hospitals");
		assertEquals(3, hospitals.length());
		assertEquals("罗湖东门医院", hospitals.getJSONObject(2).getString("name"));
	}

	@Test
	public void noFixInTimeStopsLocatingAndAnEmptySearchSendsNoHospitals() throws Exception {
		js(webView(launch(WebActivity.class, PAGE))).appStartLocate(3000);
		// A search must register exactly one network-provider listener, which the timeout must
		// later remove.
		assertEquals(1, locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		// Thirty simulated seconds with no fix pass the search's timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

		WebView far = webView(launch(WebActivity.class, PAGE));
		js(far).appStartLocate(3000);
		// This point is far from the test hospitals; the search still succeeds, with no hospitals.
		JSONObject data = locate(far, 22.70, 114.30);
		assertEquals(0, data.getInt("code"));
		assertEquals(0, data.getJSONArray("hospitals").length());
	}

	/** A fix from Android's location service; answers what the page was handed. */
	private JSONObject locate(WebView webView, double latitude, double longitude) throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		locations().simulateLocation(fix);
		// The fix is handled and the page is answered from main-looper work, so the looper is run
		// before the loaded URL is read.
		idle();
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:easyHealthData("));
		// Removing the "javascript:easyHealthData(" prefix and the closing parenthesis leaves the
		// JSON object the page received.
		return new JSONObject(url.substring("javascript:easyHealthData(".length(), url.length() - 1));
	}

	private ShadowLocationManager locations() {
		return shadowOf((LocationManager) app.getSystemService(LocationManager.class));
	}
}
