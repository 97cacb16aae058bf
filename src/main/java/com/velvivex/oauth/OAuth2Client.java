/*
 * OAuth 2.0 client. Each request copies the caller's parameters and moves any clientip entry into
 * the OAuth2Params. It then appends the access token, openid, clientip, version and scope, and
 * sends everything as a plain query string from ParamUtils through a shared HttpHelper. No
 * secret-based signing step takes place.
 */
package com.velvivex.oauth;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * OAuth2Client
 * 
 */
public class OAuth2Client implements ApiClient {

	private HttpHelper httpHelper = new HttpHelper();

	/*
	 * 从参数中取出clientip，非默认值时写入授权参数，并从列表中移除
	 */
	private void extractClientIp(List  baseParams,
			OAuth2Params params) {
		boolean removeClientIp = false;
		NameValuePair  tempParam;
		int clientIpIndex = 0;
		for (Object pair : baseParams) {
			tempParam  = (NameValuePair ) pair;
			if (!"clientip".equals(tempParam.getName())) {
				clientIpIndex += 1;
				continue;
			}
			removeClientIp = true;
			if (!"127.0.0.1".equals(tempParam.getValue())) {
				params.setClientIp(tempParam.getValue());
			}

			break;

		}

		// Removing by index after the loop avoids a ConcurrentModificationException. Dropping the
		// entry leaves the clientip from buildRequestParams as the only one sent.
		if (removeClientIp == true)
			baseParams.remove(clientIpIndex);
	}

	/*
	 * 执行Get请求，返回响应字符串
	 */
	@Override
	public String doGet(String url, List  baseParams,
			ApiParams params) {
		try {
			if (httpHelper == null)
				throw new ApiException("1001");

			OAuth2Params p = (OAuth2Params) params;

			// Works on a copy, so the caller's list keeps its clientip and gets no request fields.
			List allParams = new ArrayList(baseParams);
			// This must run before the request params are appended. Otherwise the search could
			// find the generated clientip instead of the caller's.
			extractClientIp(allParams, p);

			// 连接参数与授权参数的合并
			allParams.addAll(p.buildRequestParams());

			// Plain query string of all the pairs; unlike ApiClientV1, nothing is signed.
			String signature = ParamUtils.toQueryString(allParams);

			return httpHelper.httpGet(url, signature);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/*
	 * 执行Post请求，返回响应字符串
	 */
	@Override
	public String doPost(String url, List  baseParams,
			ApiParams params) {
		try {
			if (httpHelper == null)
				throw new ApiException("1001");

			OAuth2Params p = (OAuth2Params) params;
			List allParams = new ArrayList(baseParams);
			// Same order as doGet: the clientip is extracted before the request params are
			// appended.
			extractClientIp(allParams, p);

			// 连接参数与授权参数的合并
			allParams.addAll(p.buildRequestParams());

			String signature = ParamUtils.toQueryString(allParams);

			return httpHelper.httpPost(url, signature);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void shutdown() {
		httpHelper.shutdown();

	}

	/*
	 * 原样抛出异常，不需要在方法上声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
