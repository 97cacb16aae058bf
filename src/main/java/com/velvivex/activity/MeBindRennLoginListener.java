/*
 * Renren login listener that, on success, posts code 3 to the activity's handler so MeBindHandler
 * saves the token and fetches the user; cancellation shows a failure toast.
 */
package com.velvivex.activity;

import android.os.Message;

import com.renn.rennsdk.RennClient.LoginListener;
import com.velvivex.view.ToastUtil;

class MeBindRennLoginListener implements LoginListener {
	
	final MeBindActivity activity;
	
	MeBindRennLoginListener(MeBindActivity act) {

		this.activity=act;
	}

	@Override
	public void onLoginCanceled() {
		ToastUtil.showMessage(activity, "登录失败");
	}

	@Override
	public void onLoginSuccess() {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
		ToastUtil.showMessage(activity, "登录成功");
	}
}
