/*
 * Filters fansMap by searchKey on a worker thread and stores the matches in searchResult. It
 * clears firstLoad so item clicks read that list, then sends what 3.
 */
package com.velvivex.activity;

import android.os.Message;

class SearchFansThread extends Thread{
	final MeFansActivity activity;
	SearchFansThread(MeFansActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.firstLoad = false;

		activity.searchResult = activity.filterByName(activity.fansMap, activity.searchKey);

		Message message = Message.obtain();
		message.what = 3;
		activity.messageHandler.sendMessage(message);
		super.run();
	}
}
