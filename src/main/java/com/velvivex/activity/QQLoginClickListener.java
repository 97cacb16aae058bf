/*
 * Click listener for QQ sharing that records QQ as the share target. Without a stored access token
 * it starts a QQ login. With one, it restores a Tencent session from the saved token, open id and
 * expiry, shares directly if that session is valid, and logs in again otherwise.
 */
package com.velvivex.activity;

import android.view.View;

import com.tencent.tauth.Tencent;

/**
 * QQ分享按钮响应程序
 */
class QQLoginClickListener implements View.OnClickListener {
	final PlayActivity activity;

	QQLoginClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Set first because QQLoginListener checks shareFilePath after login to decide whether to
		// continue with shareToQq.
		activity.shareFilePath = "QQ";
		if (activity.qqPrefs == null
				|| "".equals(activity.qqPrefs.getString("QQAccessToken", ""))) {
			activity.loginQq();
		} else {
			activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
			String mAccessToken = activity.qqPrefs.getString("QQAccessToken", "");
			String mOpenId = activity.qqPrefs.getString("qqOpenId", "");
			String mExpiresIn = activity.qqPrefs.getString("qqExpiresIn", "");
			activity.tencent.setAccessToken(mAccessToken, mExpiresIn);
			activity.tencent.setOpenId(mOpenId);

			if (activity.tencent.isSessionValid()) {
				activity.shareToQq();
			} else {
				activity.loginQq();
			}
		}
	}
}
