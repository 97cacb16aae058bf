/*
 * Chooses the request client and base URL from the authorization version: 1.0 gives ApiClientV1
 * over http, and 2.a gives OAuth2Client over https.
 */
package com.velvivex.oauth;

/**
 * BaseApi
 * 
 */
public abstract class BaseApi {

	/**
	 * API接口地址
	 */
	protected String baseUrl = null;

	/**
	 * 请求客户端
	 */
	protected ApiClient client;

	public BaseApi(String authVersion)			{
		// Any other version leaves client null, so shutdown would throw a NullPointerException.
		if("1.0".equals(authVersion))	{
			client = new ApiClientV1();
			baseUrl = "http://open.t.qq.com/api";
		} else if("2.a".equals(authVersion)) {
			client = new OAuth2Client();
			baseUrl = "https://open.t.qq.com/api";
		}
	}

	public void shutdown()	{
		client.shutdown();
	}
}
