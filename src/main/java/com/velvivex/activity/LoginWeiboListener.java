/*
 * Handles the Weibo authorization dialog result. onComplete copies the returned bundle values into
 * the activity's fields and builds the static sinaAccessToken from them. When that session is
 * valid, it saves the token, starts FriendsIdsThread and requests the user profile. Cancel, error
 * and exception only show a toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.velvivex.util.SinaPrefs;

class LoginWeiboListener implements WeiboAuthListener {

	final LoginActivity activity;

	LoginWeiboListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		// The bundle's uid goes to thirdPartyToken, access_token to sinaName and expires_in to
		// thirdPartyId, so the token is built from sinaName and thirdPartyId.
		activity.thirdPartyToken = values.getString("uid");
		activity.sinaName = values.getString("access_token");
		activity.thirdPartyId = values.getString("expires_in");
		activity.thirdPartyName = values.getString("token_secret");
		activity.thirdPartyAvatar = values.getString("udid_code");
		LoginActivity.sinaAccessToken = new Oauth2AccessToken(
				activity.sinaName, activity.thirdPartyId);
		if (LoginActivity.sinaAccessToken.isSessionValid()) {
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
			SinaPrefs.saveSinaToken(activity, activity.sinaName,
					activity.thirdPartyToken, activity.thirdPartyId,
					activity.thirdPartyName);
			new Thread(new FriendsIdsThread(activity)).start();
			UsersAPI usersAPI = new UsersAPI(LoginActivity.sinaAccessToken);
			// thirdPartyToken holds the uid and must be numeric, otherwise Long.valueOf throws
			// NumberFormatException; SinaUserInfoListener receives the profile.
			usersAPI.show(Long.valueOf(activity.thirdPartyToken),
					new SinaUserInfoListener(activity));
		}
		// SocialLoginThread starts whether or not the session was valid, with an empty string in the
		// fourth argument.
		new SocialLoginThread(activity).startLogin("sina",
				activity.thirdPartyToken, activity.sinaName, "",
				activity.thirdPartyId, activity);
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
