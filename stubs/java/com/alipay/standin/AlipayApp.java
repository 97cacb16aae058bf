/*
 * Stand-in for the Alipay app (com.alipay.android.app), not the vendor's code: the real app takes an
 * order string, lets the user pay and answers with its result string. This stand-in never pays: it
 * answers every order as not paid (resultStatus 6001, "user cancelled"), echoing the order in the
 * result part the way the app's callers parse it. Only a test's own call to setPaidForTest(true)
 * makes it answer 9000; no start, setting or app class calls that.
 */
package com.alipay.standin;

public class AlipayApp {

	private static volatile boolean paidForTest = false;

	/** For tests only. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Takes the order info and answers with the Alipay result string:
	 * resultStatus={code};memo={text};result={order info}
	 */
	public static String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={" + orderInfo + "}";
	}
}
