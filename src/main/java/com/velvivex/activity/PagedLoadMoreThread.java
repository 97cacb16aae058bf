/*
 * Loads the next page of followed users for MeFWIActivity at pageNumber and pageSize on a worker
 * thread. It appends the page to userList, merges its id index into userMap and sends what 1. Any
 * exception sends what 5 instead.
 */
package com.velvivex.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PagedLoadMoreThread extends Thread {
	final MeFWIActivity activity;

	PagedLoadMoreThread(MeFWIActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List shoucangList = null;
		try {
			shoucangList = new ArrayList();
			shoucangList = activity.userService.getAttentionList(activity.userId, activity.pageNumber, activity.pageSize);

			// The list is appended before indexing, so if indexById throws, userList has already
			// grown while the handler receives what 5.
			activity.userList.addAll(shoucangList);
			Map shoucangMap = activity.indexById(shoucangList);
			activity.userMap.putAll(shoucangMap);

			Message message = Message.obtain();
			message.what = 1;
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
