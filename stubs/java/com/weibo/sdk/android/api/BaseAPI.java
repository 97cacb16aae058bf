/*
 * Part of the stand-in for the Sina Weibo Android SDK, not the vendor's code: what the API classes
 * share. A request is answered from StandInStore; its listener hears on the main thread.
 */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

abstract class BaseAPI {

	private final Oauth2AccessToken accessToken;

	BaseAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** False, after telling listener, when the token is missing or has run out. */
	boolean checkToken(RequestListener listener) {
		if (accessToken == null || !accessToken.isSessionValid()) {
			fail(listener, "expired_token");
			return false;
		}
		return true;
	}

	/**
	 * No network call is made, so onIOException is never called, unlike the SDK, which reports I/O
	 * failures there.
	 */
	void answer(final RequestListener listener, JSONObject result) {
		final String response = result.toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	void fail(final RequestListener listener, String message) {
		final WeiboException e = new WeiboException(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(e);
			}
		});
	}
}
