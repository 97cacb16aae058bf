/*
 * Completion callback for the Renren user request started by MeBindHandler code 3. On success it
 * passes the response text to parseRenrenUser, and on failure it shows a toast. Both paths dismiss
 * the progress dialog and null the field, so the next request creates a fresh one.
 */
package com.velvivex.activity;

import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;
import com.velvivex.view.ToastUtil;

class MeBindRennCallback implements CallBack {

	final MeBindHandler handler;

	MeBindRennCallback(MeBindHandler handler) {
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
		handler.activity.parseRenrenUser(response.toString());
		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
			handler.activity.progressDialog = null;
		}
	}
}
