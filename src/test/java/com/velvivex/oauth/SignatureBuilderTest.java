package com.velvivex.oauth;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class SignatureBuilderTest {

	/**
	 * Parameters are sorted by name, RFC 3986 encoded (space as %20), and signed with HMAC-SHA1
	 * over METHOD&url&params under the key consumerSecret&tokenSecret.
	 */
	@Test
	public void signsSortedEncodedParams() throws Exception {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("b", "2"));
		params.add(new BasicNameValuePair("c", "x y"));
		params.add(new BasicNameValuePair("a", "1"));

		String query = SignatureBuilder.sign("http://example.com/r", "GET", "cs", "ts", params);

		assertEquals("a=1&b=2&c=x%20y&oauth_signature=hmo2zdZ2o1F1LBXGf%2FCIanYvCY4%3D", query);
	}

	/**
	 * A caller's parameter list can be sent again: both clients merge the oauth fields (and take
	 * clientip out) in a copy, so the list holds only the caller's entries afterwards.
	 */
	@Test
	public void clientsLeaveTheCallersParamsForTheNextRequest() throws Exception {
		// a server of this test's own that answers every request with 200 "[]" (the backend stand-in belongs to the
		// Robolectric tests' class loader)
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("[]".getBytes());
			ex.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
			List params = new NonEmptyParamList();
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("clientip", "10.0.0.2"));
			new ApiClientV1().doGet(url, params, new OAuthParams());
			new ApiClientV1().doPost(url, params, new OAuthParams());
			new OAuth2Client().doGet(url, params, new OAuth2Params());
			new OAuth2Client().doPost(url, params, new OAuth2Params());
			assertEquals("[format=json, clientip=10.0.0.2]", params.toString());
		} finally {
			server.stop(0);
		}
	}
}
