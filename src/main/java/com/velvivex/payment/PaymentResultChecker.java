/*
 * Checks a payment response by extracting the signed text, the sign type and the signature from
 * its result field, then verifying them with RsaSignUtil against an embedded public key.
 */
package com.velvivex.payment;

import org.json.JSONObject;

/**
 * 支付结果检测。
 */

public class PaymentResultChecker
{
	String response;

	public PaymentResultChecker(String response)
	{
		this.response = response;
	}

	/**
	 * 检测支付结果，主要检测支付宝返回的result相关的匹配性。
	 * 
	 * @return 返回2表示签名验证通过，返回1表示签名验证失败（或签名类型不是RSA），返回0表示异常。
	 */
	public int checkSignature()
	{
		try
		{
			JSONObject responseJson = AppUtils.parseKeyValues(response, ";");
			String result = responseJson.getString("result");
			// The first and last characters of the result value are dropped, and everything before
			// &sign_type= becomes the signed text; if that marker is missing, indexOf returns -1,
			// substring throws, and the result is 0.
			result = result.substring(1, result.length() - 1);
			String sign_src = result.substring(0, result.indexOf("&sign_type="));
			JSONObject resultJson = AppUtils.parseKeyValues(result, "&");
			String signType = resultJson.getString("sign_type").replace("\"", "");
			String sign = resultJson.getString("sign").replace("\"", "");
			if (!signType.equalsIgnoreCase("RSA"))
			{
				return 1;
			}
			else
			{
				// RsaSignUtil.verify returns false on its own exceptions, so a malformed key or
				// signature yields 1 rather than 0.
				if (!RsaSignUtil.verify(sign_src, sign,
						"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7tci5/IUTFugYmn//q2kl4podV2xT1W14cWSeMcnMDxIJVnIhIKm1DsTk0zruxFIAheOX76aUZUtOsg0thKOXSrLhLgmhzugLmxgSiwQYmgnJSCyXeeYxm81pYwaGQea3Up8k6yzzxSj2joXVlxUWQbM3KI5fhXuRILy2yDqS1QIDAQAB"))
				{
					return 1;
				}
			}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return 0;
		}

		return 2;
	}
}
