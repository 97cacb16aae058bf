/*
 * Fetches the first follower page (offset 0, up to 20) on a worker thread. It stores the list and
 * its id index on MeFansActivity and passes the list to loadMore. It then reports through
 * messageHandler: what 0 on success, 2 on any exception.
 */
package com.velvivex.activity;

import android.os.Message;

import java.util.List;
import java.util.Map;

import com.velvivex.model.UserProfile2;

class FansFirstPageThread extends Thread {
	final MeFansActivity activity;

	FansFirstPageThread(MeFansActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<UserProfile2> fansList = null;
		try {
			fansList = activity.fansService.getFollowersList(activity.userId, 0, 20);
			activity.fansList = fansList;
			// The id map replaces fansMap rather than merging into it, so searches after a refresh
			// see only this page.
			Map shoucangMap = activity.indexById(fansList);
			activity.fansMap = shoucangMap;
			activity.loadMore(fansList);
			Message message = Message.obtain();
			message.what = 0;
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
