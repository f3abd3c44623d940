/*
 * Stand-in for WeChat's SDK WXAPIFactory (billing is not rebuilt here). Its IWXAPI talks to no
 * WeChat: registerApp and sendReq keep what they were given, in the order given, and answer true.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
	public static final List<String> registered = new CopyOnWriteArrayList<String>();
	public static final List<PayReq> sent = new CopyOnWriteArrayList<PayReq>();

	/**
	 * Ignores the context and the appId, which WeChat's factory binds to its API.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registered.add(id);
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				sent.add(req);
				return true;
			}
		};
	}
}
