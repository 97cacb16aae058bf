/*
 * On any message, hands the current activity.items to the existing adapter and redraws the list.
 * The adapter must already be set, or this throws a NullPointerException.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class FindByConditionRefreshCallback implements Handler.Callback {
	FindByConditionResultActivity activity;

	FindByConditionRefreshCallback(FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	// Handler处理
	@Override
	public boolean handleMessage(Message msg) {
		// 设置适配器
		activity.adapter.setData(activity.items);
		activity.adapter.notifyDataSetChanged();
		return false;
	}
}
