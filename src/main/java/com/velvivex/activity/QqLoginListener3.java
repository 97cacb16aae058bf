/*
 * Handles the result of a QQ login on the upload screen. A "ret" of 0 toasts success and any other
 * value toasts failure. Each of expires_in, openid, pfkey and access_token that is present is then
 * copied into one of the activity's tencent fields, and all four fields are saved with
 * ThirdPartyPrefs. Cancel and error only toast.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

class QqLoginListener3 implements IUiListener {
	final UpRecordActivity activity;

	QqLoginListener3(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtil.showMessage(activity, "取消");
	}

	@Override
	public void onComplete(JSONObject values) {
		// Any exception is swallowed; one thrown before the save leaves the fields already copied
		// set and skips the save.
		try {
			if (values.has("ret")) {
				int ret = values.getInt("ret");
				if (ret == 0) {
					ToastUtil.showMessage(activity, "登录成功");
				} else {
					ToastUtil.showMessage(activity, "登录失败");
				}
			}

			if (values.has("pay_token")) {
				values.getString("pay_token");
			}

			if (values.has("pf")) {
				values.getString("pf");
			}

			if (values.has("expires_in")) {
				activity.tencentRefreshToken = values.getString("expires_in");
			}

			if (values.has("openid")) {
				activity.tencentAccessToken = values.getString("openid");
			}

			if (values.has("pfkey")) {
				activity.tencentExpiresIn = values.getString("pfkey");
			}
			if (values.has("msg")) {
				values.getString("msg");
			}
			if (values.has("access_token")) {
				activity.tencentOpenId = values.getString("access_token");
			}

			// A key absent from the response leaves its field with the earlier value, which is
			// saved as it is.
			ThirdPartyPrefs
					.saveQqToken(activity, activity.tencentOpenId, activity.tencentAccessToken,
							activity.tencentExpiresIn, activity.tencentRefreshToken);

		} catch (Exception e) {
		}
	}

	@Override
	public void onError(UiError e) {
		ToastUtil.showMessage(activity, "登录错误：" + e.errorMessage);
	}
}
