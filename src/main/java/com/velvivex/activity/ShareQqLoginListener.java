/*
 * Login callback for QQ on ShareActivity: it toasts the outcome, copies the returned values onto
 * the activity's fields and saves them all in one call. It never restarts the share, so the user
 * has to press send again after logging in.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

/**
 * Handles the QQ login result. The values it reads go onto the activity and are saved through
 * ThirdPartyPrefs.
 */
class ShareQqLoginListener implements IUiListener {
	final ShareActivity activity;

	ShareQqLoginListener(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onCancel() {
		ToastUtil.showMessage(activity, "取消");
	}

	@Override
	public void onComplete(JSONObject response) {
		try {
			// Without a "ret" key no toast shows. A ret of 0 means success, and any other value
			// means failure.
			if (response.has("ret")) {
				if (response.getInt("ret") == 0) {
					ToastUtil.showMessage(activity, "登录成功");
				} else {
					ToastUtil.showMessage(activity, "登录失败");
				}
			}
			// The values of pay_token, pf and msg are read but not kept.
			if (response.has("pay_token")) {
				response.getString("pay_token");
			}
			if (response.has("pf")) {
				response.getString("pf");
			}
			if (response.has("expires_in")) {
				// Each value goes into the activity field that loadIntentData uses for it:
				// expires_in goes to txwcExpiresIn, openid to qqExpiresIn, pfkey to txwcOpenId and
				// access_token to qqOpenId.
				activity.txwcExpiresIn = response.getString("expires_in");
			}
			if (response.has("openid")) {
				activity.qqExpiresIn = response.getString("openid");
			}
			if (response.has("pfkey")) {
				activity.txwcOpenId = response.getString("pfkey");
			}
			
			if (response.has("msg")) {
				response.getString("msg");
			}
			if (response.has("access_token")) {
				activity.qqOpenId = response.getString("access_token");
			}
			// Absent keys leave the earlier activity values in place, and those are saved. Any
			// JSON error silently skips the save.
			ThirdPartyPrefs.saveQqToken(activity, activity.qqOpenId, activity.qqExpiresIn, activity.txwcOpenId, activity.txwcExpiresIn);
		} catch (Exception e) {
		}

	}

	@Override
	public void onError(UiError e) {
		// The SDK's errorMessage is shown as returned.
		ToastUtil.showMessage(activity, "登录错误：" + e.errorMessage);
	}
}
