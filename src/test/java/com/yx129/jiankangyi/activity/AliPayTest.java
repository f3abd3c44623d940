/*
 * Checks the Alipay path from a page call to the pay request and back. The order string built from
 * the page's fields must be signed with the given key, in a form that verifies against the
 * matching public key. The return URL must load only when the payment reports success, from both a
 * plain screen and a tab. An empty field or a bad key must show a dialog and send nothing.
 */
package com.yx129.jiankangyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.alipay.AliPayEntry;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AliPayTest extends AppTest {
	private static final String PAGE = "http://app-server.example/easyhealth/pay";
	private static final String DONE = "http://app-server.example/easyhealth/payDone";
	/**
	 * The exact order text appAliPay is expected to build from the arguments pay() passes, field
	 * for field and in this order; the signature must cover these bytes.
	 */
	private static final String ORDER = "partner=\"2088001\"&seller_id=\"shop@example.com\"&out_trade_no=\"NO-1\""
			+ "&subject=\"挂号费\"&body=\"门诊挂号\"&total_fee=\"0.01\"&notify_url=\"http://app-server.example/notify\""
			+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\""
			+ "&return_url=\"" + DONE + "\"";
	private KeyPair keys;

	@Before
	public void freshKeyAndUnpaid() throws Exception {
		// A new key pair per test, so a signature can only verify if it was made with the key
		// passed in.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// PayTask is set to report an unpaid result and its record of received pay strings is
		// cleared, so counts start at zero.
		PayTask.setPaid(false);
		PayTask.received.clear();
	}

	@Test
	public void signsTheOrderAndLoadsTheReturnUrlOnlyWhenPaid() throws Exception {
		WebView webView = webView(launch(WebActivity.class, PAGE));
		// The first payment reports unpaid, so it must leave no toast and keep the page where it
		// was.
		pay(webView);
		String payInfo = PayTask.received.get(0);
		String signed = ORDER + "&sign=\"";
		assertTrue(payInfo.startsWith(signed));
		assertTrue(payInfo.endsWith("\"&sign_type=\"RSA\""));
		// The signature sits between sign=" and the next quote, URL-encoded; decoding it gives the
		// base64 that is verified below.
		String sign = URLDecoder.decode(payInfo.substring(signed.length(), payInfo.indexOf('"', signed.length())), "UTF-8");
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(ORDER.getBytes("UTF-8"));
		// Verifying against ORDER's UTF-8 bytes proves the signature covers exactly the order
		// text, without the sign fields.
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

		PayTask.setPaid(true);
		pay(webView);
		// Once payment succeeds, a success toast appears and the WebView loads the return URL
		// given in the call.
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(DONE, shadowOf(webView).getLastLoadedUrl());

		// A tab's page must behave the same, loading the return URL into that tab's own WebView.
		WebView tab = tabWebView(launch(MainTabActivity.class, null), 0);
		pay(tab);
		assertEquals(DONE, shadowOf(tab).getLastLoadedUrl());

		// A status of 8000 sent straight to the bridge's handler must give the "confirming" toast
		// rather than success.
		js(webView).myHandler.obtainMessage(AliPayEntry.ALI_PAY_FLAG, "resultStatus={8000};result={};memo={}").sendToTarget();
		idle();
		assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldOrBadKeyPaysNothing() {
		JavaScriptObject page = js(webView(launch(WebActivity.class, PAGE)));
		// The empty subject makes the call stop with a parameter-error dialog before any signing.
		page.appAliPay("2088001", "shop@example.com", "key", "NO-1", "", "门诊挂号", "0.01", "n", DONE);
		assertEquals("参数错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A key that is not base64 PKCS#8 makes signing fail, which must show a visible
		// account-error dialog and send no request.
		page.appAliPay("2088001", "shop@example.com", "not-a-key", "NO-1", "挂号费", "门诊挂号", "0.01", "n", DONE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付宝帐号异常", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
		assertTrue(PayTask.received.isEmpty());
	}

	/** The page's call; the answer comes back from the pay thread to the main looper. */
	private void pay(WebView webView) throws Exception {
		// Encoding the private key as base64 PKCS#8 is the form SignUtils.sign expects.
		String key = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
		int before = PayTask.received.size();
		js(webView).appAliPay("2088001", "shop@example.com", key, "NO-1", "挂号费", "门诊挂号", "0.01",
				"http://app-server.example/notify", DONE);
		// The result comes back on another thread and is posted to the main looper. The wait ends
		// once PayTask has received a new request and something is queued on the main looper. idle
		// then runs that queued work.
		waitFor(() -> PayTask.received.size() > before && !shadowOf(Looper.getMainLooper()).isIdle());
		idle();
	}
}
