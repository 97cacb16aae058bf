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
			this.activity.response = this.activity.serverApi.register(activity.sourceType,
					this.activity.sourceId, this.activity.accessToken, this.activity.openId, activity.content,
					activity.inputText, activity.pageIndex, activity.channel,
					activity.extra, "android",
					DeviceUtil.getClientVersion(activity.getApplicationContext()), DeviceUtil.getDeviceId(activity.getApplicationContext()), DeviceUtil.getOsVersion());

			// Registration counts as successful only with a non-null user name and a positive user
			// id. Anything else goes out as what 0, shown as "user name taken".
			if (activity.response.getUserName() != null && activity.response.getUserId() > 0) {
				// AppConfig is filled in and the user saved before sendWelcome, which reads
				// AppConfig.userId, and before what 1 opens the home page.
				AppConfig.userId = activity.response.getUserId();
				AppConfig.userKey = activity.response.getUserKey();
				UserPrefs.saveUserWithThirdParty(this.activity, this.activity.response, this.activity.openId,
						this.activity.accessToken);
				// A failed welcome is only logged and does not stop the move to the home page.
				try {
					if (!TextUtils.isEmpty(this.activity.idList)) {
						new ServerApi().sendWelcome(AppConfig.userId,
								this.activity.idList, this.activity.openId);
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
