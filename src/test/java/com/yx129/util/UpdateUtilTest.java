/*
 * Runs UpdateUtil against a local JDK HttpServer that serves a 5000-byte apk, and checks the
 * progress dialog, the saved file and the install intent. It also checks the error toast when the
 * answer has no length or nothing listens on the port. The @After hook stops whatever server a
 * test started.
 */
package com.yx129.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.activity.MainTabActivity;
import com.yx129.jiankangyi.activity.YxConstant;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateUtilTest extends AppTest {
	private final byte[] apk = new byte[5000];
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
		// A marker in the last byte, so a download that stops short fails the byte comparison.
		apk[4999] = 42;
		String url = serve(apk.length);
		Activity screen = launch(MainTabActivity.class, null);
		new UpdateUtil(screen, true).update(url);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		TextView message = (TextView) progress.findViewById(R.id.tv_msg);
		assertTrue(message.getText().toString().startsWith("正在下载，已下载"));

		// peekNextStartedActivity leaves the intent in place, so the next line still gets it.
		waitFor(() -> {
			idle();
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		Intent install = shadowOf(screen).getNextStartedActivity();
		File file = new File(YxConstant.BASE_PATH + "/Download/jiankangyi.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void anAnswerWithoutLengthOrAClosedPortToasts() throws Exception {
		Activity screen = launch(MainTabActivity.class, null);
		// With no length, the download is expected to end in the bad-address toast.
		new UpdateUtil(screen, true).update(serve(0));
		awaitToast();
		assertEquals("下载异常：安装包下载地址有问题", ShadowToast.getTextOfLatestToast());

		// Binding port 0 and closing the socket again gives a port on which nothing listens.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		// Clears the last toast, so awaitToast waits for the new one instead of returning at once.
		ShadowToast.reset();
		new UpdateUtil(screen, false).update("http://127.0.0.1:" + closed.getLocalPort() + "/app.apk");
		awaitToast();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载异常："));
	}

	/** Serves the apk; a length of 0 answers chunked, without a length. */
	private String serve(int length) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			// A positive length must equal apk.length, since the whole array is always written.
			exchange.sendResponseHeaders(200, length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(apk);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
	}

	private static void awaitToast() throws Exception {
		waitFor(() -> {
			idle();
			return ShadowToast.getTextOfLatestToast() != null;
		});
	}
}
