/*
 * Handles Weibo sign-in on the upload screen. onComplete reads the uid, token, expiry, secret and
 * udid_code from the result. It keeps udid_code in pendingText and the token in sinaAccessToken,
 * and saves them with SinaPrefs only when the token's session is valid; no share is started here.
 * Cancel, dialog errors and SDK exceptions show a long toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.util.SinaPrefs;

class SinaAuthListener2 implements WeiboAuthListener {

	final UpRecordActivity activity;

	SinaAuthListener2(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String secret = values.getString("token_secret");
		activity.pendingText = values.getString("udid_code");
		// sinaAccessToken is set before the validity check, so it holds the new token whether or
		// not the session is valid.
		activity.sinaAccessToken = new Oauth2AccessToken(token, expires_in);
		if (activity.sinaAccessToken.isSessionValid()) {
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
			SinaPrefs.saveSinaToken(activity, token, uid, expires_in,
					secret);
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
