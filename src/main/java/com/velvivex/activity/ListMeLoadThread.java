/*
 * Fetches the user's rank items on a background thread into the activity's rankItems, then posts
 * what 0 on success or what 1 on any exception to the activity's handler.
 */
package com.velvivex.activity;

import android.os.Message;

/** 加载个人排行版信息 */
class ListMeLoadThread extends Thread {
	final ListMeActivity activity;

	ListMeLoadThread(ListMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg;
		try {
			activity.rankItems = activity.dataModel.fetchMyListRanks(activity.userId);
			msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			msg = Message.obtain();
			msg.what = 1;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}

}
