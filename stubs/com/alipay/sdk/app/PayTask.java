/*
 * Stand-in for Alipay's SDK PayTask (billing is not rebuilt here). It pays nothing: every order
 * answers unpaid (resultStatus={6001}) unless a test's own call to setPaid(true) lets it answer
 * resultStatus={9000} with the order echoed back. It keeps the last order it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;
	private static volatile String lastPayInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		lastPayInfo = payInfo;
		if (paid) {
			return "resultStatus={9000};result={" + payInfo + "&success=\"true\"};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static String getLastPayInfo() {
		return lastPayInfo;
	}
}
