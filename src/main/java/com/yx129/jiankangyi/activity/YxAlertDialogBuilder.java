/*
 * An AlertDialog.Builder subclass that passes the context straight to its parent.
 */
package com.yx129.jiankangyi.activity;

import android.app.AlertDialog;
import android.content.Context;

public class YxAlertDialogBuilder extends AlertDialog.Builder {
	public YxAlertDialogBuilder(Context context) {
		super(context);
	}
}
