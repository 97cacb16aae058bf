/*
 * Parameters for OAuth 1.0 requests. Each buildOAuthParams call stamps a new timestamp in seconds
 * and a 32-digit nonce, then returns the six oauth_ pairs. ApiClientV1 reads the two secrets
 * separately for signing. The version is set to 1.0 and the signature method defaults to
 * HMAC-SHA1.
 */
package com.velvivex.oauth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * OAuthParams
 * 
 */
public class OAuthParams extends ApiParams implements Serializable {

	/**
	 * 接口调用用户id
	 */
	private String userId = "null";

	/**
	 * 应用appKey
	 */
	private String consumerKey = "";

	/**
	 * 应用appSecret
	 */
	private String consumerSecret = "";

	/**
	 * 签名方法
	 */
	private String signatureMethod = "HMAC-SHA1";

	/**
	 * 用户的临时token
	 */
	private String token = "";

	/**
	 * 当前系统时间，unix时间戳，精确到秒
	 */
	private String timestamp = "";

	/**
	 * 随机数字字符串
	 */
	private String nonce = "";

	/**
	 * 用户token的密钥
	 */
	private String oauthTokenSecret = "";

	/**
	 * 回调地址
	 */
	private String callbackUrl = "";

	public OAuthParams() {
		super();
		version = "1.0";
	}

	/**
	 * 生成当前时间
	 * 
	 * @return ts
	 */
	private String generateTimestamp() {
		// Whole seconds since the epoch; for example, 1500 ms becomes "1".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 生成随机字符串
	 * 
	 * @return nonce
	 */
	private String generateNonce() {
		String nonce = "";
		// Each of four rounds puts a number below 100,000,000 in front and pads with leading zeros
		// to 8, 16, 24, then 32 characters. For example, a first draw of 42 gives "00000042", and
		// a second draw of 7 gives "0000000700000042".
		for (int i = 0; i < 4; i++) {
			nonce = String.valueOf(random.nextInt(100000000)) + nonce;
			// 不足位数时在前面补0
			while (nonce.length() < (i + 1) * 8) {
				nonce = "0" + nonce;
			}
		}

		return nonce;
	}

	/**
	 * 构建OAUTH参数
	 * 
	 * @return List<NameValuePair>
	 */
	public List  buildOAuthParams() {
		List  oauthListParams = new ArrayList();

		// 生产随机串和UNIX系统时间
		timestamp = generateTimestamp();
		// Both fields are overwritten on every build, so they hold the values of the latest
		// request.
		nonce = generateNonce();

		oauthListParams.add(new BasicNameValuePair("oauth_consumer_key",
				consumerKey));
		oauthListParams
				.add(new BasicNameValuePair("oauth_signature_method", signatureMethod));
		oauthListParams.add(new BasicNameValuePair("oauth_timestamp", timestamp));
		oauthListParams.add(new BasicNameValuePair("oauth_nonce", nonce));
		// The token is an empty string by default and is still included.
		oauthListParams.add(new BasicNameValuePair("oauth_token", token));
		oauthListParams.add(new BasicNameValuePair("oauth_version", version));

		return oauthListParams;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getOAuthTokenSecret() {
		return oauthTokenSecret;
	}
}
