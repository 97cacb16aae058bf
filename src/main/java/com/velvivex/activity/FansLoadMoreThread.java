/*
 * Fetches the next follower page at the activity's pageOffset and pageSize on a worker thread. It
 * appends the page to the shared fansList, merges its ids into fansMap, then sends what 1 so
 * FansMessageCallback refreshes the adapter. Any failure sends what 2.
 */
package com.velvivex.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.velvivex.model.UserProfile2;

class FansLoadMoreThread extends Thread {
	final MeFansActivity activity;

	FansLoadMoreThread(MeFansActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<UserProfile2> fansList = null;
		try {
			fansList = new ArrayList();
			fansList = activity.fansService.getFollowersList(activity.userId, activity.pageOffset, activity.pageSize);

			Map shoucangMap = activity.indexById(fansList);
			activity.fansMap.putAll(shoucangMap);

			// Rows are appended to the existing fansList instead of replacing it, so
			// LoadMoreRunnable's size check sees the growth.
			for(int i=0;i<fansList.size();i++){
				activity.fansList.add(fansList.get(i));
			}
			
			Message message = Message.obtain();
			message.what = 1;
			activity.messageHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 2;
			activity.messageHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
