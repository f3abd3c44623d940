/*
 * Holds the WeChat app ID, merchant number and API key as shared string constants.
 */
package com.yx129.wxPay.util;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信开放平台审核通过的应用APPID
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";// 微信支付分配的商户号
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";// 商户号的密钥
}
