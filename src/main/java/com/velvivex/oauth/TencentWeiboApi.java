/*
 * Publishes a microblog post. post puts the format, content and client IP into a parameter list
 * and sends it, with the OAuth2 parameters, to the t/add path under baseUrl. The response comes
 * back as a string. close shuts down the inherited client.
 */
package com.velvivex.oauth;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 腾讯微博发表接口（t/add）
 */
public class TencentWeiboApi extends BaseApi {

	public TencentWeiboApi(String authVersion) {
		super(authVersion);
	}

	/**
	 * 发表一条微博
	 * 
	 * @param params 授权参数
	 * @param format 返回格式
	 * @param content 微博内容
	 * @param clientip 用户ip
	 * @return 响应字符串
	 */
	public String post(OAuth2Params params, String format, String content, String clientip) throws Exception {
		List paramsList = new NonEmptyParamList();
		paramsList.add(new BasicNameValuePair("format", format));
		paramsList.add(new BasicNameValuePair("content", content));
		paramsList.add(new BasicNameValuePair("clientip", clientip));

		return client.doPost(baseUrl + "/t/add", paramsList, params);
	}

	/**
	 * 关闭请求客户端
	 */
	public void close() {
		shutdown();
	}
}
