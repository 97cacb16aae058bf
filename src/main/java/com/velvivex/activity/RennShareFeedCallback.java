/*
 * Receives the result of the feed post made in RennShareLoginListener and reaches the upload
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

class RennShareFeedCallback implements CallBack {
	final RennShareLoginListener shareListener;

	RennShareFeedCallback(RennShareLoginListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		Message msgs = new Message();
		msgs.what = 14;
		shareListener.activity.mainHandler.sendMessage(msgs);
		Logger.error("人人错误", errorCode + ":" + errorMessage);
		ToastUtil.showMessage(shareListener.activity, "人人分享错误：" + errorMessage);
	}

	@Override
	public void onSuccess(RennResponse response) {
		ToastUtil.showMessage(shareListener.activity, "人人分享成功");
		Message msgs = new Message();
		msgs.what = 13;
		shareListener.activity.mainHandler.sendMessage(msgs);
	}
}
