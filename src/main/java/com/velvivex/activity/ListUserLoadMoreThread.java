/*
 * Fetches the next page of the current ranking with the activity's pageIndex and pageSize on a
 * background thread, appends it to activity.items, and posts what 1 on success or what 2 on any
 * exception.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.CategoryNode;
import com.velvivex.util.AppConfig;

class ListUserLoadMoreThread extends Thread {

	final ListUserActivity activity;

	ListUserLoadMoreThread(ListUserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Appends onto the existing items list. listType 1, 8, 9 and 10 read getTags() and every other
	 * type reads getItems().
	 */
	@Override
	public void run() {
		CategoryNode node = new CategoryNode();
		Message msg;
		try {
			node = activity.dataModel.fetchMusicList(activity.listType + "", activity.pageIndex,
					activity.pageSize, AppConfig.userId, activity.address);
			if (activity.listType == 1 || activity.listType == 8 || activity.listType == 9
					|| activity.listType == 10) {
				// Items are appended on this worker thread, so the handler's what 1 branch sees
				// the grown list when it refreshes the adapter.
				for (int i = 0; i < node.getTags().size(); i++) {
					activity.items.add(node.getTags().get(i));
				}
			} else {
				for (int i = 0; i < node.getItems().size(); i++) {
					activity.items.add(node.getItems().get(i));
				}
			}
			msg = Message.obtain();
			msg.what = 1;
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
