/*
 * Weibo authorization callback for ShareActivity. onComplete builds an access token from the
 * returned bundle and stores it on the activity. Only when that token's session is valid does it
 * show a toast and save the token, uid, expiry and token_secret through SinaPrefs. The error,
 * cancel and exception callbacks only show a long toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.util.SinaPrefs;

/**
 * 微博认证授权回调类，授权成功后保存 access_token、expires_in、uid 等信息。
 */
class SinaAuthListener implements WeiboAuthListener {
	final ShareActivity activity;

	SinaAuthListener(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onComplete(Bundle values) {
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String dd = values.getString("token_secret");
		// udid_code is kept in the activity's tempText whether or not the token turns out valid.
		activity.tempText = values.getString("udid_code");
		activity.sinaOauthToken = new Oauth2AccessToken(token, expires_in);
		// With an invalid session the new token still stays on the activity, but nothing is saved.
		if (activity.sinaOauthToken.isSessionValid()) {
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
			SinaPrefs.saveSinaToken(activity, token, uid, expires_in, dd);
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
