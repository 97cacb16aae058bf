/*
 * Ignores the message contents and binds whatever SingerSortLoadThread stored in activity.singers
 * to the adapter, then ends the list's refresh state. Success and error messages are handled the
 * same way.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class SingerSortHandler extends Handler{
	final SingerSortActivity activity;

	SingerSortHandler(SingerSortActivity singerSortActivity) {
		activity=singerSortActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.adapter.setSorts(activity.singers);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}
}
