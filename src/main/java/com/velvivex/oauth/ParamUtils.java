/*
 * Encoding helpers for the OAuth code. toQueryString keeps the caller's order, and encode's output
 * feeds both request queries and the signature base string.
 */
package com.velvivex.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 参数工具
 */
public class ParamUtils {

	/**
	 * 值不为null且不为空串时有效
	 */
	public static boolean isValidValue(String value) {
		return value != null && !"".equals(value);
	}

	/**
	 * 按列表顺序拼成 name=value&name=value，名和值都做UTF-8编码，空值按空串
	 */
	public static String toQueryString(List params) {
		StringBuilder sb = new StringBuilder();
		for (Object o : params) {
			// Every element must be a NameValuePair; anything else throws ClassCastException.
			NameValuePair pair = (NameValuePair) o;
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
		}
		return sb.toString();
	}

	/**
	 * RFC 3986 编码：空格为%20，*为%2A，~不编码
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// For example, "a b*~" becomes "a%20b%2A~". A literal "+" in the input is already
			// "%2B" before the replacements, so it stays intact.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice.
			return value;
		}
	}
}
