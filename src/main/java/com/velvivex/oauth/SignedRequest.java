/*
 * Builds the pair list for the friends/idollist call and passes it, with the OAuth2 params, to the
 * inherited client. baseUrl, client and the effect of authVersion all come from BaseApi.
 */
package com.velvivex.oauth;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 带授权参数的收听列表请求（friends/idollist）
 */
public class SignedRequest extends BaseApi {

	public SignedRequest(String authVersion) {
		super(authVersion);
	}

	/**
	 * 我收听的人列表
	 * 
	 * @param params 授权参数
	 * @param format 返回格式
	 * @param reqnum 请求个数
	 * @param startindex 起始位置
	 * @param install 过滤安装应用好友
	 * @return 响应字符串
	 */
	public String send(OAuth2Params params, String format, String reqnum, String startindex, String install)
			throws Exception {
		// NonEmptyParamList holds the pairs, so its rules decide what happens to null or empty
		// arguments.
		List paramsList = new NonEmptyParamList();
		paramsList.add(new BasicNameValuePair("format", format));
		paramsList.add(new BasicNameValuePair("reqnum", reqnum));
		paramsList.add(new BasicNameValuePair("startindex", startindex));
		paramsList.add(new BasicNameValuePair("install", install));

		// The response body text is returned unparsed, in whatever format was requested.
		return client.doGet(baseUrl + "/friends/idollist", paramsList, params);
	}
}
