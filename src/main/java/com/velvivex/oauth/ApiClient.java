/*
 * The raw Lists carry name-value pairs in the shown callers, and the response body comes back as
 * text.
 */
package com.velvivex.oauth;

import java.util.List;

/**
 * 请求客户端
 */
public interface ApiClient {

	/*
	 * 执行Get请求，返回响应字符串
	 */
	String doGet(String url, List listParams, ApiParams params);

	/*
	 * 执行Post请求，返回响应字符串
	 */
	String doPost(String url, List listParams, ApiParams params);

	void shutdown();
}
