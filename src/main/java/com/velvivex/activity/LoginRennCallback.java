/*
 * Finishes the Renren user request started by LoginMessageHandler: success passes the response
 * text to handleRenrenResponse and failure shows a toast. Both dismiss the activity's progress
 * dialog and null the field so a later login can create a new one.
 */
package com.velvivex.activity;

import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;
import com.velvivex.view.ToastUtil;

class LoginRennCallback implements CallBack {

	final LoginMessageHandler handler;

	LoginRennCallback(LoginMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		ToastUtil.showMessage(handler.activity, "获取失败");

		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
			handler.activity.progressDialog = null;
		}
	}

	@Override
	public void onSuccess(RennResponse response) {
		handler.activity.handleRenrenResponse(response.toString());
		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
			handler.activity.progressDialog = null;
		}
	}
}
