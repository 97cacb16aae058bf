/*
 * Receives the result of the feed post made in RennFeedLoginListener and reaches the upload
 * activity through that listener. Failure sends 14 to mainHandler, then logs and toasts the error.
 * Success toasts and sends 13, the codes ShareResultHandler treats as share failure and Renren
 * success.
 */
package com.velvivex.activity;

import android.os.Message;

import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

class RennFeedCallback implements CallBack {
	final RennFeedLoginListener feedListener;

	RennFeedCallback(RennFeedLoginListener feedListener) {
		this.feedListener = feedListener;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		Message msgs = new Message();
		msgs.what = 14;
		feedListener.activity.mainHandler.sendMessage(msgs);
		Logger.error("人人错误", errorCode + ":" + errorMessage);
		ToastUtil.showMessage(feedListener.activity, "人人分享错误：" + errorMessage);
	}

	@Override
	public void onSuccess(RennResponse response) {
		ToastUtil.showMessage(feedListener.activity, "人人分享成功");
		Message msgs = new Message();
		msgs.what = 13;
		feedListener.activity.mainHandler.sendMessage(msgs);
	}
}
