/*
 * Checks WeChat pay from a page call. Without the WeChat package installed, the call shows a toast
 * and sends nothing. When installed, the app id is registered, one PayReq is sent with each
 * argument in its field, and the app id is kept on YxApplication. WeChat's refresh broadcast must
 * register the app's fixed app id.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yx129.jiankangyi.AppTest;
import com.yx129.wxPay.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTest {

	@Before
	public void nothingSentYet() {
		// WXAPIFactory keeps static lists of registered app ids and sent requests, so both are
		// cleared before each test.
		WXAPIFactory.registered.clear();
		WXAPIFactory.sent.clear();
	}

	@Test
	public void wxPaySendsTheRequestOnlyWhenWeChatIsInstalled() {
		JavaScriptObject page = js(webView(launch(WebActivity.class, "http://app-server.example/easyhealth/pay")));
		// The arguments run appId, prepayId, partnerId, nonce, timestamp, package, sign, return
		// URL; the assertion below shows prepayId comes before partnerId here.
		page.appWXPay("wx-app", "prepay-1", "mch-1", "nonce-1", "1700000000", "Sign=WXPay", "sig-1", "http://host/done");
		assertEquals("请先安装最新版微信客户端，才能使用微信支付。", ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.sent.isEmpty());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		page.appWXPay("wx-app", "prepay-1", "mch-1", "nonce-1", "1700000000", "Sign=WXPay", "sig-1", "http://host/done");
		assertEquals("wx-app", WXAPIFactory.registered.get(0));
		assertEquals(1, WXAPIFactory.sent.size());
		PayReq req = WXAPIFactory.sent.get(0);
		// Joining the fields in PayReq order shows which argument went into which field.
		assertEquals("wx-app|mch-1|prepay-1|Sign=WXPay|nonce-1|1700000000|sig-1", req.appId + "|" + req.partnerId + "|"
				+ req.prepayId + "|" + req.packageValue + "|" + req.nonceStr + "|" + req.timeStamp + "|" + req.sign);
		assertEquals("wx-app", app.getWxPay_appId());
	}

	@Test
	public void weChatsBroadcastRegistersTheAppId() {
		// Running the looper after sending delivers the broadcast to the app's receiver.
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.registered.get(0));
	}
}
