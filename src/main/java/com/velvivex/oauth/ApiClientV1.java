/*
 * OAuth 1.0 client. Each request merges the caller's parameters with a freshly built OAuth set
 * that has a new timestamp and nonce. The merged list is signed with the consumer and token
 * secrets through SignatureBuilder and sent through one shared HttpHelper. Any caught throwable,
 * checked or not, leaves the method unchanged without being declared.
 */
package com.velvivex.oauth;

import java.util.ArrayList;
import java.util.List;

public class ApiClientV1 implements ApiClient {

	private HttpHelper httpHelper = new HttpHelper();

	/*
	 * 执行Get请求，返回响应字符串
	 */
	@Override
	public String doGet(String url, List  listParams,
			ApiParams params) {
		try {
			if (httpHelper == null)
				throw new ApiException("1001");

			// params must be an OAuthParams. Any other ApiParams fails with a ClassCastException,
			// which is rethrown as is.
			OAuthParams p = (OAuthParams) params;

			// 连接参数与授权参数的合并
			// Merged into a copy, so the caller's list keeps only its own entries and can be reused.
			List allParams = new ArrayList(listParams);
			allParams.addAll(p.buildOAuthParams());

			// The method name goes into the signature, so the same parameters signed for GET and
			// for POST give different results.
			String signature = SignatureBuilder.sign(url, "GET",
					p.getConsumerSecret(), p.getOAuthTokenSecret(), allParams);

			return httpHelper.httpGet(url, signature);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/*
	 * 执行Post请求，返回响应字符串
	 */
	@Override
	public String doPost(String url, List  listParams,
			ApiParams params) {
		try {
			if (httpHelper == null)
				throw new ApiException("1001");

			OAuthParams p = (OAuthParams) params;

			// 连接参数与授权参数的合并
			List allParams = new ArrayList(listParams);
			allParams.addAll(p.buildOAuthParams());

			// Same steps as doGet; only the method string and the HttpHelper call differ.
			String signature = SignatureBuilder.sign(url, "POST",
					p.getConsumerSecret(), p.getOAuthTokenSecret(), allParams);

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
		// The cast to T is erased at run time, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) t;
	}

}
