/*
 * Builds and shows a centred, title-less waiting dialog with a transparent background, a spinning
 * image and a fixed waiting note, then returns the dialog so the caller can dismiss it.
 */
package com.yx129.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx129.jiankangyi.R;

public class AvoDlg {

	public static Dialog showDlgWaiting(Context context) {
		Dialog dlg = new Dialog(context);
		Window win = dlg.getWindow();
		win.setBackgroundDrawableResource(R.drawable.bg_transparent);
		// Window features must be requested before setContentView, so this order cannot be
		// swapped.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.dlg_waiting2);
		win.setGravity(Gravity.CENTER);
		
		Animation ani = AnimationUtils.loadAnimation(context, R.anim.duration);
		ImageView ivWaitting=win.findViewById(R.id.ivWaitting);
		ivWaitting.setAnimation(ani);
		
		TextView tvWaitingNote=win.findViewById(R.id.tvWaitingNote);
		tvWaitingNote.setText("正在请求\n请稍后...");
		ani.start();
		dlg.show();
		
		return dlg;
	}
	
}
