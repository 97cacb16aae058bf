/*
 * Passes the raw users/show JSON to SinaPrefs.saveSinaUserFromJson. JSON, API and I/O errors are
 * all only printed, so nothing is saved and LoginActivity is never told about a failure.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.velvivex.util.SinaPrefs;

import java.io.IOException;

import org.json.JSONException;

/**
 * Answer of users/show after a Sina sign-in: the user's profile is saved to SinaUserInfoConfig.
 */
class SinaUserInfoListener implements RequestListener {
	final LoginActivity activity;

	SinaUserInfoListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onComplete(String paramString) {
		try {
			// How much is stored before a JSONException depends on SinaPrefs; this listener only
			// catches and prints the error.
			SinaPrefs.saveSinaUserFromJson(this.activity, paramString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onError(WeiboException paramWeiboException) {
		paramWeiboException.printStackTrace();
	}

	public void onIOException(IOException paramIOException) {
		paramIOException.printStackTrace();
	}
}
