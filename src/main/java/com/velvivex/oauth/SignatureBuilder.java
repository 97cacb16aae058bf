/*
 * Produces the signed query for an OAuth 1.0 request. The caller's pairs are sorted, the base
 * string and key are built with ParamUtils.encode, and the HMAC-SHA1 digest is Base64-encoded and
 * appended as oauth_signature.
 */
package com.velvivex.oauth;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;

/**
 * OAuth1.0 HMAC-SHA1 签名
 */
public class SignatureBuilder {

	/**
	 * 签名并返回带 oauth_signature 的查询串。
	 * 基串为 方法&编码(url)&编码(按名、值排序后的参数串)，密钥为 编码(consumerSecret)&编码(tokenSecret)
	 */
	public static String sign(String url, String method, String consumerSecret, String tokenSecret, List params)
			throws Exception {
		// Sorting a copy leaves the caller's list order unchanged; NameValuePairComparator decides
		// the order.
		List sorted = new ArrayList(params);
		Collections.sort(sorted, new NameValuePairComparator());
		String baseString = method.toUpperCase() + "&" + ParamUtils.encode(url) + "&"
				+ ParamUtils.encode(ParamUtils.toQueryString(sorted));
		// A null tokenSecret encodes to an empty string, giving a key of "secret&" for requests
		// without a token.
		String key = ParamUtils.encode(consumerSecret) + "&" + ParamUtils.encode(tokenSecret);

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
		byte[] digest = mac.doFinal(baseString.getBytes("UTF-8"));
		String signature = Base64.getEncoder().encodeToString(digest);

		List signed = new ArrayList(sorted);
		// The signature is appended last, after the sorted pairs, and is not itself part of the
		// signed text.
		signed.add(new BasicNameValuePair("oauth_signature", signature));
		return ParamUtils.toQueryString(signed);
	}
}
