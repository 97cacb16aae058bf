/*
 * Receives the result of a Renren request made from the upload screen. Failure sends 14 to
 * mainHandler, then logs the code and message and toasts the message. Success toasts and then
 * sends 13. These are the codes ShareResultHandler uses for share failure and Renren success.
 */
package com.velvivex.activity;

import android.os.Message;

import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

class RennDirectShareCallback implements CallBack {
	final UpRecordActivity activity;

	RennDirectShareCallback(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		Message msgs = new Message();
		msgs.what = 14;
		activity.mainHandler.sendMessage(msgs);
		Logger.error("人人错误", errorCode + ":" + errorMessage);
		ToastUtil.showMessage(activity, "人人分享错误：" + errorMessage);
	}

	@Override
	public void onSuccess(RennResponse response) {
		ToastUtil.showMessage(activity, "人人分享成功");
		Message msgs = new Message();
		msgs.what = 13;
		activity.mainHandler.sendMessage(msgs);
	}
}
