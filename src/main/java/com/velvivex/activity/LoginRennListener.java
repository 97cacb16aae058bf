/*
 * Turns a successful Renren login into message what 4 on the activity's resultHandler, the code
 * LoginMessageHandler uses for Renren login success; cancelling does nothing.
 */
package com.velvivex.activity;

import android.os.Message;

import com.renn.rennsdk.RennClient.LoginListener;

class LoginRennListener implements LoginListener {

	final LoginActivity activity;

	LoginRennListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess() {
		Message msg = Message.obtain();
		msg.what = 4;
		activity.resultHandler.sendMessage(msg);
	}

	@Override
	public void onLoginCanceled() {
	}
}
