/*
 * Handles the results of ListMeLoadThread on the handler's thread: what 0 shows the rank info and
 * what 1 shows a network timeout toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class ListMeMessageHandler implements Handler.Callback {

	final ListMeActivity activity;

	ListMeMessageHandler(ListMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showRankInfo();
			break;
		case 1:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		default:
			break;
		}
		// Runs for every message, so the progress dialog closes on success, on failure or on an
		// unknown code.
		DialogHelper.dismissProgress();
		return false;
	}

}
