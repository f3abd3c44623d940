/*
 * Stand-in for Alipay's SDK PayTask (billing is not rebuilt here). It pays nothing: every order
 * answers unpaid (resultStatus={6001}) unless a test's own call to setPaid(true) lets it answer
 * resultStatus={9000} with the order echoed back. It keeps the orders it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayTask {
	public static final List<String> received = new CopyOnWriteArrayList<String>();
	private static volatile boolean paid;

	/**
	 * Ignores the activity, which Alipay's PayTask uses to show its pay screens.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		received.add(payInfo);
		if (paid) {
			return "resultStatus={9000};result={" + payInfo + "&success=\"true\"};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
