/*
 * Registers the user on a worker thread, using the activity's collected profile fields plus client
 * version, device id and OS version, then reports the outcome to loadHandler by message code. On
 * success it sets the global user ids in AppConfig, saves the user with the third-party type and
 * id, and sends a welcome when qqIds is non-empty before posting code 1. A profile without a user
 * name or without a positive id posts 0, a CodeException posts 5 with its message, and any other
 * exception posts 2.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvivex.api.ServerApi;
import com.velvivex.crash.CodeException;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;

class PaddDataUploadThread extends Thread {

	final PaddDataActivity activity;

	PaddDataUploadThread(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.userProfile = this.activity.userModel.register(activity.email,
					this.activity.password, this.activity.thirdId, this.activity.thirdType, activity.accessToken,
					activity.gender, activity.nickName, activity.signature,
					activity.headUrl, "android",
					DeviceUtil.getClientVersion(activity.getApplicationContext()), DeviceUtil.getDeviceId(activity.getApplicationContext()), DeviceUtil.getOsVersion());

			if (activity.userProfile.getUserName() != null && activity.userProfile.getId() > 0) {
				AppConfig.userId = activity.userProfile.getId();
				AppConfig.currentUserId = AppConfig.loginUserId = AppConfig.userId;
				AppConfig.userKey = activity.userProfile.getUserId();
				UserPrefs.saveUserWithThirdParty(this.activity, this.activity.userProfile, this.activity.thirdType,
						this.activity.thirdId);
				// A failed welcome is only printed, so registration still reports success with
				// code 1.
				try {
					if (!TextUtils.isEmpty(this.activity.qqIds)) {
						new ServerApi().sendWelcome(AppConfig.userId,
								this.activity.qqIds, this.activity.thirdType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.what = 1;
				this.activity.loadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				this.activity.loadHandler.sendMessage(msg);
			}
		} catch (CodeException error) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = error.getErrorMessage();
			this.activity.loadHandler.sendMessage(msg);
			error.printStackTrace();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			this.activity.loadHandler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
