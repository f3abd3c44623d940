/* Stand-in for WeChat's SDK IWXAPI (billing is not rebuilt here): the calls the app makes. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);
}
