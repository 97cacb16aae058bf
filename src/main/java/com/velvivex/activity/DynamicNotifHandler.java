/*
 * Applies results from DynamicNotifLoadThread on the UI thread. 1000 hands the activity's items
 * list to the adapter, 1001 shows the progress bar and 1002 hides it; other codes are ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 加载动态通知的data
 *
 */
class DynamicNotifHandler extends Handler {

	final DynamicNotifActivity activity;

	DynamicNotifHandler(DynamicNotifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1000:
			activity.adapter.setItems(activity.items);
			break;

		case 1001:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1002:
			activity.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
