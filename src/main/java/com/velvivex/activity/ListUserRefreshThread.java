/*
 * Loads the first page of the current ranking into activity.userInfo on a background thread and
 * replaces activity.items with its tags or items, then posts what 0 on success or what 2 on any
 * exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/** 获取各种排行榜列表项 */
class ListUserRefreshThread extends Thread {

	final ListUserActivity activity;

	ListUserRefreshThread(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg;
		try {
			activity.userInfo = activity.dataModel.fetchMusicList(activity.listType + "", activity.pageIndex,
					activity.pageSize, AppConfig.userId, activity.address); 
			// Types 1, 8, 9 and 10 read getTags(), matching the rule ListUserLoadMoreThread uses
			// when appending.
			if ("1".equals(activity.listType + "") || "8".equals(activity.listType + "")
					|| "9".equals(activity.listType + "")
					|| "10".equals(activity.listType + "")) {
				activity.items = activity.userInfo.getTags();
				
			} else { 
				activity.items = activity.userInfo.getItems();
			}
			msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			msg = Message.obtain();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
