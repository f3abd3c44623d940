/*
 * Parses the pay result string into its resultStatus and result fields, leaving either null when
 * its key is absent.
 */
package com.yx129.jiankangyi.alipay;

/** 支付宝的返回：resultStatus={..};result={..};memo={..} */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// For "resultStatus={8000};result={};memo={}" the parts are "resultStatus={8000",
		// "result={" and "memo={}", giving resultStatus "8000" and result "". Only the last part
		// keeps its closing brace, which the endsWith check removes.
		for (String part : rawResult.split("\\};")) {
			int start = part.indexOf("={");
			if (start < 0) {
				continue;
			}
			String key = part.substring(0, start);
			String value = part.substring(start + 2);
			if (value.endsWith("}")) {
				value = value.substring(0, value.length() - 1);
			}
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
