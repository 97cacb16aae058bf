/*
 * Renren login callback with the same effects as RennAuthListener: success marks Renren as chosen
 * for sharing and swaps the button icon, and cancel does nothing.
 */
package com.velvivex.activity;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class RennLoginSuccessListener implements com.renn.rennsdk.RennClient.LoginListener {
	final ShareActivity activity;

	RennLoginSuccessListener(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onLoginCanceled() {}

	@Override
	public void onLoginSuccess() {
		activity.renrenChecked = true;
		activity.btnRenren.setBackgroundResource(R.drawable.share_renren_icon_ed);
		ToastUtil.showMessage(activity, "登录成功");
	}
}
