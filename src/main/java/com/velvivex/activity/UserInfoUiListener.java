/*
 * Receives the result of Tencent re-authorization started by ReAuthRunnable. On completion it
 * saves nickname, avatar URL and gender, each empty when absent, then sends what 5 to
 * resultHandler and toasts the raw JSON; cancel and error only toast.
 */
package com.velvivex.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

class UserInfoUiListener implements IUiListener {
	final LoginActivity activity;

	UserInfoUiListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCancel() {
		ToastUtil.showMessage(activity, "BaseUiListener onCancel.");
	}

	@Override
	public void onComplete(JSONObject jsonObject) {
		try {
			String nickName = "";
			String avatarUrl = "";
			String gender = "";
			if (jsonObject.has("nickname")) {
				nickName = jsonObject.getString("nickname");
			}
			if (jsonObject.has("figureurl_qq_2")) {
				avatarUrl = jsonObject.getString("figureurl_qq_2");
			}
			if (jsonObject.has("gender")) {
				gender = jsonObject.getString("gender");
			}
			ThirdPartyPrefs.saveQqUserInfo(activity, nickName, avatarUrl, gender);
		} catch (Exception e) {
		}
		// Sent whether or not the field step above threw, so the activity moves on after any
		// completion.
		Message message = Message.obtain();
		message.what = 5;
		activity.resultHandler.sendMessage(message);
		ToastUtil.showMessage(activity, "BaseUiListener ononComplete: " + jsonObject.toString());
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showMessage(activity, "BaseUiListener onError: " + uiError.errorDetail);
	}
}
