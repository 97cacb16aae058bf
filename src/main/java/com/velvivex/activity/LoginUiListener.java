/*
 * Handles the result of a QQ login dialog for LoginActivity. It toasts success or failure from the
 * ret code, copies the returned fields into the activity's qq fields and saves them through
 * ThirdPartyPrefs. When the Tencent session is valid, it then asks for the simple user info with a
 * UserInfoRequestListener that does not re-authorize.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

class LoginUiListener implements IUiListener {
	final LoginActivity activity;

	LoginUiListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject jsonObject) {
		try{
			// With no ret key, no toast is shown, and processing continues either way.
			if (jsonObject.has("ret")) {
				if (jsonObject.getInt("ret") == 0) {
					ToastUtil.showMessage(activity, "登录成功");
				} else {
					ToastUtil.showMessage(activity, "登录失败");
				}
			}
			if (jsonObject.has("pay_token")) {
				// 登录时返回
				jsonObject.getString("pay_token");
			}

			if (jsonObject.has("pf")) {
				// 登录时返回
				jsonObject.getString("pf");
			}

			if (jsonObject.has("expires_in")) {
				// 登录时返回
				activity.qqPayToken = jsonObject.getString("expires_in");
			}

			if (jsonObject.has("openid")) {
				// 登录时返回
				activity.qqAccessToken = jsonObject.getString("openid");
			}

			if (jsonObject.has("pfkey")) {
				// 登录时返回
				activity.qqExpiresIn = jsonObject.getString("pfkey");
			}

			if (jsonObject.has("msg")) {
				// 登录时返回
				jsonObject.getString("msg");
			}

			if (jsonObject.has("access_token")) {
				//登录时返回
				activity.qqOpenId = jsonObject.getString("access_token");
			}
			
			// This save runs even when keys were absent, so those fields keep whatever values the
			// activity already held.
			ThirdPartyPrefs.saveQqToken(activity, activity.qqOpenId, activity.qqAccessToken, activity.qqExpiresIn, activity.qqPayToken);
			
			if (activity.tencent.isSessionValid()) {
				activity.tencent.requestAsync("user/get_simple_userinfo", null,
						"GET", new UserInfoRequestListener(activity, "get_simple_userinfo", false),
						null);
			}
		}catch (Exception e){
		}
	}

	@Override
	public void onError(UiError uiError) {
		// Shows the SDK's error message after a fixed prefix; cancellation does nothing at all.
		ToastUtil.showMessage(activity, "登录错误：" + uiError.errorMessage);
	}
}
