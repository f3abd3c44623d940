/*
 * Signs text with RSA over SHA-1 for pay requests, taking and returning base64 strings.
 */
package com.yx129.jiankangyi.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/** 用 base64 的 PKCS#8 私钥签名，返回 base64 签名；私钥无效时返回 null */
	public static String sign(String content, String privateKey) {
		try {
			// The key must be base64 of PKCS#8 bytes. Bad base64, a wrong key format or an
			// unsupported algorithm all fall into the catch below.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line so it can be put into a single request
			// field.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}
