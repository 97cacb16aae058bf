/*
 * Stand-in for the Sina Weibo Android SDK's Oauth2AccessToken, not the vendor's code: a token and
 * the time it runs out, written from its callers.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private final String token;
	/** Time the token runs out, in ms; 0 when expiresIn was not a number of seconds. */
	private final long expiresTime;

	/** expiresIn is the token's life in seconds from now, as text. */
	public Oauth2AccessToken(String accessToken, String expiresIn) {
		token = accessToken;
		long time = 0;
		try {
			time = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			time = 0;
		}
		expiresTime = time;
	}

	/** True while there is a token and it has not run out. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	/** The token text. */
	@Override
	public String toString() {
		return token;
	}
}
