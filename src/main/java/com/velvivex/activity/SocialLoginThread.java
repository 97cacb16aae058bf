/*
 * Completes a third-party login off the UI thread. startLogin stores the platform, uid, token,
 * openId and expiry, shows dialog 2 and starts the thread, so the thread must be started through
 * it. A user with a positive id becomes the logged-in user in AppConfig and prefs, the platform's
 * token is saved, and resultHandler gets what 3. Otherwise QQ idol open ids are fetched and passed
 * with the login data to openPaddData.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvivex.api.IdolListFetcher;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BindStore;
import com.velvivex.util.Logger;
import com.velvivex.util.SinaPrefs;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.util.UserPrefs;

class SocialLoginThread extends Thread {
	String accessToken;
	LoginActivity callback;
	String expires;
	String openId;
	String platform;
	final LoginActivity activity;
	String uid;

	SocialLoginThread(LoginActivity paramLoginActivity) {
		activity = paramLoginActivity;
	}

	public void startLogin(String paramString1, String paramString2, String paramString3, String openId, String expires, LoginActivity callback) {
		this.platform = paramString1;
		this.uid = paramString2;
		this.accessToken = paramString3;
		this.callback = callback;
		this.openId = openId;
		this.expires = expires;
		// Dialog 2 is dismissed at the end of run, or in the catch when an exception escapes.
		this.activity.showDialog(2);
		super.start();
	}

	public void run() {
		super.run();
		try {
			this.activity.userModel = this.activity.accountService.thirdLogin(this.platform, this.uid, this.accessToken);
			// A null user or an id of 0 or less takes the else branch.
			if ((this.activity.userModel != null) && (this.activity.userModel.getId() > 0)) {
				AppConfig.userId = this.activity.userModel.getId();
				// currentUserId and loginUserId both take the new userId.
				AppConfig.currentUserId = AppConfig.loginUserId = AppConfig.userId;
				AppConfig.userToken = this.activity.userModel.getSessionToken();
				UserPrefs.saveUserWithThirdParty(this.activity, this.activity.userModel, this.platform, this.uid);
				this.callback.setUserInfo(this.activity.userModel);
				this.callback.closeLogin();
				if ("qq".equals(this.platform)) {
					ThirdPartyPrefs.saveQqToken(activity, accessToken, uid, openId, expires);
				}
				if ("sina".equals(this.platform)) {
					SinaPrefs.saveSinaToken(this.activity, this.activity.sinaName, this.activity.thirdPartyToken, this.activity.thirdPartyId, this.activity.thirdPartyName);
				}
				if ("renren".equals(this.platform)) {
					// renrenClient must hold a token and a uid that parses as an int. Otherwise
					// the outer catch dismisses the dialog and skips finish.
					BindStore.saveRenrenToken(this.activity, this.activity.renrenClient.getAccessToken().accessToken, Integer.valueOf(this.activity.renrenClient.getUid().toString()), Long.valueOf(this.activity.renrenClient.getAccessToken().expiresIn), this.activity.renrenClient.getAccessToken().accessScope, Long.valueOf("0"));
				}
				Message localMessage = Message.obtain();
				localMessage.what = 3;
				this.activity.resultHandler.sendMessage(localMessage);
			} else {
				try {
					this.activity.emptyText = new IdolListFetcher().fetchIdolOpenIds("YOUR_QQ_APP_ID", this.activity.tencent.getAccessToken(), this.activity.tencent.getOpenId(), "json", 30, 0);
					if (!TextUtils.isEmpty(this.activity.emptyText)) {
						// Cuts the text at its last comma, so "a,b," becomes "a,b"; with no comma,
						// substring throws and the inner catch keeps the untrimmed text.
						this.activity.emptyText = this.activity.emptyText.substring(0, this.activity.emptyText.lastIndexOf(","));
					}
					Logger.info("", "ids = " + this.activity.emptyText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs whether or not the fetch succeeded, passing emptyText as it stands.
				this.callback.openPaddData(this.platform, this.uid, this.accessToken, expires, this.activity.emptyText);
			}
			// Both branches end by dismissing the dialog and finishing the activity; an escaping
			// exception only dismisses it.
			this.activity.dismissDialog(2);
			this.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.dismissDialog(2);
		}
	}
}
