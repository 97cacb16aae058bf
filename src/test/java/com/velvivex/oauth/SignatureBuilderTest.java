/*
 * Pins SignatureBuilder.sign's output for one fixed request. The query is the parameters sorted by
 * name and percent-encoded, with oauth_signature appended last and percent-encoded too.
 */
package com.velvivex.oauth;

import static org.junit.Assert.assertEquals;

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

		// A change in sorting, encoding or the signed base string changes this one literal.
		assertEquals("a=1&b=2&c=x%20y&oauth_signature=hmo2zdZ2o1F1LBXGf%2FCIanYvCY4%3D", query);
	}
}
