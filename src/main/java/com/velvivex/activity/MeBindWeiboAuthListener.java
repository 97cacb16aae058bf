/*
 * Handles the Sina Weibo OAuth result. onComplete builds an Oauth2AccessToken from the returned
 * token and expiry. Only when isSessionValid holds does it bind the uid through bindApi, report
 * the reply with the same 0, 1 and 2 codes, and save the token, uid, expiry and secret with
 * SinaPrefs. The other callbacks show the cancel or error text as a long toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.util.AppConfig;
import com.velvivex.util.SinaPrefs;

class MeBindWeiboAuthListener implements WeiboAuthListener {

	final MeBindActivity activity;

	MeBindWeiboAuthListener(MeBindActivity act) {

		this.activity = act;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		String uid = values.getString("uid");

		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String tokenSecret = values.getString("token_secret");

		// Bundle.getString returns null for an absent key, so pendingAction becomes null without
		// udid_code.
		activity.pendingAction = values.getString("udid_code");

		// sinaAccessToken is static, so it is shared by every MeBindActivity instance.
		MeBindActivity.sinaAccessToken = new Oauth2AccessToken(token, expires_in);
		if (MeBindActivity.sinaAccessToken.isSessionValid()) {
			try {
				String bindResult = activity.bindApi.bindUser(uid, "sina", AppConfig.currentUserId,
						MeBindActivity.sinaAccessToken.toString());

				if ("true".equals(bindResult)) {
					Message msg = new Message();
					msg.what = 1;
					activity.handler.sendMessage(msg);
				} else if ("false".equals(bindResult)) {
					Message msg = new Message();
					msg.what = 0;
					activity.handler.sendMessage(msg);
				} else {
					// bindResult is set before code 2 is sent so the handler can show the reply
					// text.
					activity.bindResult = bindResult;
					Message msg = new Message();
					msg.what = 2;
					activity.handler.sendMessage(msg);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
			// Preferences are written after the bind attempt even when bindUser throws, because
			// that exception is caught above.
			SinaPrefs.saveSinaToken(activity, token, uid, expires_in, tokenSecret);
		} else {
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
