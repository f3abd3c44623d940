/*
 * Feeds push messages to PreMessageService by calling onStartCommand with the JSON in the msg
 * extra, and follows where the pushed url goes. With no WebActivity open, the service starts one,
 * even over MainTabActivity; with one open, it loads the url there and starts nothing.
 */
package com.yx129.jiankangyi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.activity.MainTabActivity;
import com.yx129.jiankangyi.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreMessageServiceTest extends AppTest {
	private static final String URL = "http://app-server.example/easyhealth/message/9";
	private static final String MSG = "{\"open_type\":1,\"url\":\"" + URL + "\",\"target_type\":2}";

	@Test
	public void opensThePushedPageOrHandsItToTheOpenPage() {
		// Tab 2 has 4 unread; a message with target_type 2 is expected to pass tabValue 2 and zero
		// that count.
		app.setTabUnread(2, 4);
		push(MSG);
		idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(URL, opened.getStringExtra("url"));
		assertEquals(2, opened.getIntExtra("tabValue", 0));
		assertEquals(0, app.getTabUnread(2));

		launch(MainTabActivity.class, null);
		push(MSG);
		assertEquals(URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

		WebActivity page = launch(WebActivity.class, "http://app-server.example/easyhealth/index2");
		push(MSG);
		idle();
		// getNextStartedActivity removes what it returns, so earlier starts cannot show up here.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());
	}

	@Test
	public void aMessageThatIsNotJsonOpensNothing() {
		// A non-JSON message still answers START_STICKY, and the next good message shows that the
		// service still works.
		assertEquals(Service.START_STICKY, push("not json"));
		assertNull(shadowOf(app).getNextStartedActivity());
		push(MSG);
		assertEquals(URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
	}

	private int push(String msg) {
		PreMessageService service = Robolectric.buildService(PreMessageService.class).create().get();
		return service.onStartCommand(new Intent(app, PreMessageService.class).putExtra("msg", msg), 0, 1);
	}
}
