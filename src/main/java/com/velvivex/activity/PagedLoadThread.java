/*
 * Fetches the first page (0, 20) of followed users for MeFWIActivity on a worker thread. It
 * replaces userList with that page, merges the ids into userMap and sends what 0. Any exception
 * sends what 5.
 */
package com.velvivex.activity;

import android.os.Message;

import java.util.List;
import java.util.Map;

class PagedLoadThread extends Thread {
	final MeFWIActivity activity;

	PagedLoadThread(MeFWIActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List shoucangList = null;
		try {
			shoucangList = activity.userService.getAttentionList(activity.userId, 0, 20);
			activity.userList = shoucangList;
			Map shoucangMap = activity.indexById(shoucangList);
			// userMap is merged, not replaced, so entries from earlier loads stay visible to
			// FilterResultsThread's name filter.
			activity.userMap.putAll(shoucangMap);

			Message message = Message.obtain();
			message.what = 0;
			activity.messageHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 5;
			activity.messageHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}

}
