/*
 * Renren login listener that, on success, binds the Renren uid and access token to the current
 * user through bindApi on the callback's thread. The reply is not inspected and any exception is
 * printed, so no handler message follows. Cancellation shows a failure toast.
 */
package com.velvivex.activity;

import com.renn.rennsdk.RennClient.LoginListener;
import com.velvivex.util.AppConfig;
import com.velvivex.view.ToastUtil;

class MeBindRennAuthListener implements LoginListener {

	final MeBindActivity activity;

	MeBindRennAuthListener(MeBindActivity act) {

		this.activity = act;
	}

	@Override
	public void onLoginCanceled() {
		ToastUtil.showMessage(activity, "登录失败");
	}

	@Override
	public void onLoginSuccess() {
		ToastUtil.showMessage(activity, "登录成功");
		try {
			activity.bindApi.bindUser(activity.renrenClient.getUid().toString(), "renren",
					AppConfig.currentUserId, activity.renrenClient.getAccessToken().accessToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
