/*
 * Parameters for the 2.a flow. The authorize step sends client id, response type and redirect uri.
 * Each API call sends consumer key, access token, openid, client ip, version and scope. Both
 * builders return a fresh plain ArrayList, so null or empty values are still kept as pairs.
 */
package com.velvivex.oauth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OAuth2Params extends ApiParams implements Serializable {

	/**
	 * 授权后要回调的URI
	 */
	private String redirectUri = "null";

	/**
	 * 申请到的appkey
	 */
	private String clientId = "";

	/**
	 * 客户端状态值
	 */
	private String state = "";

	/**
	 * 返回类型，默认为：code
	 */
	private String responseType = "code";

	/**
	 * 授权页面的显示模式
	 */
	private String display = "default";

	/**
	 * 授权码
	 */
	private String authCode = null;

	/**
	 * OAuth2 accessToken
	 */
	private String oauth2AccessToken = null;

	/**
	 * 刷新令牌
	 */
	private String refreshToken = null;

	/**
	 * 授权方式
	 */
	private String grantType = "authorization_code";

	/**
	 * 授权验证值
	 */
	private String codeVerifier = null;

	public OAuth2Params() {
		super();
		// Replaces the base default of 1.0; this value is sent as oauth_version.
		version = "2.a";
	}

	public OAuth2Params(String redirectUri) {
		super();
		this.redirectUri = redirectUri;
		version = "2.a";
	}

	public List  buildAuthorizeParams() {
		List  oauth2List = new ArrayList();

		// clientId stays an empty string until setClientId runs.
		oauth2List.add(new BasicNameValuePair("client_id", clientId));
		oauth2List.add(new BasicNameValuePair("response_type", responseType));
		oauth2List.add(new BasicNameValuePair("redirect_uri", redirectUri));

		return oauth2List;
	}

	public List  buildRequestParams() {
		List  oauth2List = new ArrayList();

		// The same clientId also serves as oauth_consumer_key for API calls.
		oauth2List.add(new BasicNameValuePair("oauth_consumer_key", clientId));

		// The value is null until setOAuth2AccessToken runs, and the pair is added anyway.
		oauth2List.add(new BasicNameValuePair("access_token",
				oauth2AccessToken));
		oauth2List.add(new BasicNameValuePair("openid", openId));
		oauth2List.add(new BasicNameValuePair("clientip", clientIp));
		oauth2List.add(new BasicNameValuePair("oauth_version", version));
		oauth2List.add(new BasicNameValuePair("scope", scope));

		return oauth2List;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	/**
	 * Sets the value sent as access_token. The inherited accessToken field is separate and not
	 * sent by this class.
	 */
	public void setOAuth2AccessToken(String accessToken) {
		oauth2AccessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
