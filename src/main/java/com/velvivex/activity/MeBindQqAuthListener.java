/*
 * Receives the QQ authorization result and stores the returned fields on the activity and in
 * ThirdPartyPrefs. It then calls bindApi.bindUser with the open id and token on the thread that
 * delivers onComplete. The reply goes to the activity's handler as code 1 for "true", 0 for
 * "false" and 2 otherwise.
 */
package com.velvivex.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.AppConfig;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

class MeBindQqAuthListener implements IUiListener {

	final MeBindActivity activity;

	MeBindQqAuthListener(MeBindActivity act) {

		this.activity = act;
	}

	@Override
	public void onCancel() {
		ToastUtil.showMessage(activity, "取消");
	}

	@Override
	public void onComplete(JSONObject values) {
		try {
			int ret = values.has("ret") ? values.getInt("ret") : 0;
			String payToken = values.has("pay_token") ? values.getString("pay_token") : "";
			String pf = values.has("pf") ? values.getString("pf") : "";
			// Each field is copied only when its key is present, so a missing key keeps the
			// activity's previous value, and that value is the one saved and sent. expires_in goes
			// into qqUserName, openid into qqOpenId, pfkey into qqExpiresIn and access_token into
			// qqAccessToken.
			if (values.has("expires_in")) {
				activity.qqUserName = values.getString("expires_in");
			}
			if (values.has("openid")) {
				activity.qqOpenId = values.getString("openid");
			}
			if (values.has("pfkey")) {
				activity.qqExpiresIn = values.getString("pfkey");
			}
			String msg = values.has("msg") ? values.getString("msg") : "";
			if (values.has("access_token")) {
				activity.qqAccessToken = values.getString("access_token");
			}
			// The token is saved before the bind call, so it persists whatever bindUser returns.
			ThirdPartyPrefs.saveQqToken(activity, activity.qqAccessToken, activity.qqOpenId, activity.qqExpiresIn,
					activity.qqUserName);
			String bindResult = activity.bindApi.bindUser(activity.qqOpenId, "QQ", AppConfig.currentUserId,
					activity.qqAccessToken);

			if ("true".equals(bindResult)) {
				Message msg2 = new Message();
				msg2.what = 1;
				activity.handler.sendMessage(msg2);
			} else if ("false".equals(bindResult)) {
				Message msg2 = new Message();
				msg2.what = 0;
				activity.handler.sendMessage(msg2);
			} else {
				// bindResult is set before code 2 is sent so the handler can show the reply text.
				activity.bindResult = bindResult;
				Message msg2 = new Message();
				msg2.what = 2;
				activity.handler.sendMessage(msg2);

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(UiError e) {
		// Shows the SDK's error message after a fixed prefix.
		ToastUtil.showMessage(activity, "登录错误：" + e.errorMessage);
	}
}
