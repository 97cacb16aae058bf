/*
 * Turns the result of a Renren share request into a UI-thread message. Success posts what 13,
 * which ShareHandler answers by recording the share and closing the activity; failure posts what
 * 14 and logs the error code and message.
 */
package com.velvivex.activity;

import android.os.Message;

import com.renn.rennsdk.RennResponse;
import com.velvivex.util.Logger;

class RennShareCallback implements com.renn.rennsdk.RennExecutor.CallBack {
	final ShareActivity activity;

	RennShareCallback(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		Message msg = new Message();
		msg.what = 14;
		activity.uiHandler.sendMessage(msg);
		Logger.error("人人错误", errorCode + ":" + errorMessage);
	}

	@Override
	public void onSuccess(RennResponse response) {
		Message msg = new Message();
		msg.what = 13;
		activity.uiHandler.sendMessage(msg);
	}
}
