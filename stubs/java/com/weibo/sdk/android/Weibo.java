/*
 * Stand-in for the Sina Weibo Android SDK's Weibo entry point, not the vendor's code: sign-in is
 * not rebuilt. authorize answers its listener as a signed-in user would, with the uid of the
 * account held in StandInStore and a token the stand-in makes from the app key and the time.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Weibo {

	/** Life of a token the stand-in makes, in seconds. */
	static final long TOKEN_LIFE = 30L * 24 * 3600;

	private static Weibo instance;
	private static int signIns;

	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * RedirectUrl is ignored, unlike the SDK, whose OAuth flow uses it.
	 */
	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new Weibo(appKey);
		}
		return instance;
	}

	/** Answers listener on the main thread with the uid, a new token and its life. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		// Shows no dialog, unlike the SDK's web sign-in; answers at once.
		long uid = StandInStore.signIn();
		final Bundle values = new Bundle();
		synchronized (Weibo.class) {
			signIns++;
			values.putString("access_token", appKey + "." + uid + "." + System.currentTimeMillis() + "." + signIns);
		}
		values.putString("uid", String.valueOf(uid));
		values.putString("expires_in", String.valueOf(TOKEN_LIFE));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
