/*
 * Thin wrapper over one DefaultHttpClient shared by every call on an instance. GET appends the
 * query string and POST sends it as a form body. Both return the body as UTF-8 text, or throw on
 * any non-200 status. Call shutdown when finished; after that, this client can no longer send
 * requests.
 */
package com.velvivex.oauth;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求，参数为已拼好的查询串
 */
public class HttpHelper {

	private DefaultHttpClient httpClient = new DefaultHttpClient();

	/*
	 * Get请求，查询串接在地址后面
	 */
	public String httpGet(String url, String queryString) throws Exception {
		String fullUrl = url;
		// A null or empty query leaves the URL unchanged, so it never ends with a stray "?".
		if (queryString != null && !"".equals(queryString)) {
			fullUrl = url + "?" + queryString;
		}
		HttpGet get = new HttpGet(fullUrl);
		return readResponse(httpClient.execute(get));
	}

	/*
	 * Post请求，查询串作为表单内容发送
	 */
	public String httpPost(String url, String queryString) throws Exception {
		HttpPost post = new HttpPost(url);
		// The query must already be encoded, for example by ParamUtils.toQueryString; it is sent
		// as is.
		StringEntity entity = new StringEntity(queryString == null ? "" : queryString, "UTF-8");
		entity.setContentType("application/x-www-form-urlencoded");
		post.setEntity(entity);
		return readResponse(httpClient.execute(post));
	}

	private String readResponse(HttpResponse response) throws Exception {
		if (response.getStatusLine().getStatusCode() != 200) {
			// The body is consumed before throwing so the connection can go back to the client for
			// reuse.
			EntityUtils.consume(response.getEntity());
			throw new Exception("HTTP " + response.getStatusLine().getStatusCode());
		}
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	public void shutdown() {
		httpClient.getConnectionManager().shutdown();
	}
}
