/*
 * Builds the authorization page address by appending the encoded pairs from buildAuthorizeParams
 * in their list order.
 */
package com.velvivex.oauth;

/**
 * OAuth2 授权
 */
public class OAuthManager {

	/**
	 * 授权页面地址
	 */
	public static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	/**
	 * 生成授权页面的地址：client_id、response_type、redirect_uri
	 */
	public static String getAuthorizeUrl(OAuth2Params params) {
		return AUTHORIZE_URL + "?" + ParamUtils.toQueryString(params.buildAuthorizeParams());
	}
}
