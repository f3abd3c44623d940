/*
 * Starts whatever activity the manifest names as launcher, the way Android would. It prints the
 * header title and each tab's label with the URL its WebView last loaded. It then draws the whole
 * window into a PNG file. It assumes the launcher screen is the tab screen, since it reads the tab
 * container and four tab labels.
 */
package com.yx129.jiankangyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the launcher screen as Android would, prints what it shows
 * and saves target/screen.png. Not part of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	private static final int[] TAB_TEXTS = { R.id.tvTabText1, R.id.tvTabText2, R.id.tvTabText3, R.id.tvTabText4 };

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is read from the package's launch intent rather than named, so the
		// test follows whatever the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("header: " + ((TextView) screen.findViewById(R.id.tvTitle)).getText());
		for (int i = 0; i < 4; i++) {
			System.out.println("tab " + (i + 1) + ": " + ((TextView) screen.findViewById(TAB_TEXTS[i])).getText()
					+ " -> " + shadowOf(tabWebView(screen, i)).getLastLoadedUrl());
		}
		View decor = screen.getWindow().getDecorView();
		// The decor view has been measured and laid out by setup, so its size gives the bitmap
		// dimensions.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the file throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
