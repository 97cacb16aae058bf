/*
 * Stand-in for the Sina Weibo Android SDK's WeiboException, not the vendor's code: the error an
 * API request reports to its RequestListener.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
