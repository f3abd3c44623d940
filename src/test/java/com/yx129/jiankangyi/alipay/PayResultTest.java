/*
 * Checks that PayResult reads resultStatus and result out of an Alipay-style answer, whatever the
 * order of its braced fields.
 */
package com.yx129.jiankangyi.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void readsStatusAndResultOfAnAnswerInAnyOrder() {
		String result = "partner=\"2088001\"&out_trade_no=\"NO-1\"&return_url=\"http://host/done\"&success=\"true\""
				+ "&sign_type=\"RSA\"&sign=\"aGk=\"";
		// The result itself holds =, & and quotes, and must come back whole.
		PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={" + result + "}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals(result, paid.getResult());

		PayResult cancelled = new PayResult("resultStatus={6001};result={};memo={用户中途取消}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());
	}
}
