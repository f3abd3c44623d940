/*
 * Checks that AvoDlg.showDlgWaiting returns a dialog that is already showing, with its waiting
 * note and a RotateAnimation set on the image.
 */
package com.yx129.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.yx129.jiankangyi.AppTest;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.activity.MainTabActivity;

import org.junit.Test;

public class AvoDlgTest extends AppTest {

	@Test
	public void showsTheWaitingNoteWithATurningImage() {
		Dialog dialog = AvoDlg.showDlgWaiting(launch(MainTabActivity.class, null));
		assertTrue(dialog.isShowing());
		assertEquals("正在请求\n请稍后...", ((TextView) dialog.findViewById(R.id.tvWaitingNote)).getText().toString());
		// getAnimation is null unless an animation was set or started on the view.
		assertTrue(dialog.findViewById(R.id.ivWaitting).getAnimation() instanceof RotateAnimation);
	}
}
