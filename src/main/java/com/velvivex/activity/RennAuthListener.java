/*
 * Renren login callback: a successful login sets renrenChecked, switches the Renren button to its
 * selected icon and shows a toast, while a cancelled login changes nothing.
 */
package com.velvivex.activity;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class RennAuthListener implements com.renn.rennsdk.RennClient.LoginListener {
	final ShareActivity activity;

	RennAuthListener(ShareActivity act) {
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
