/*
 * Filters userMap by searchKey on a worker thread for MeFWIActivity. It clears firstLoad, stores
 * the matches in resultList and sends what 6.
 */
package com.velvivex.activity;

import android.os.Message;

class FilterResultsThread extends Thread{
	final MeFWIActivity activity;
	FilterResultsThread(MeFWIActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.firstLoad = false;

		activity.resultList = activity.filterByName(activity.userMap, activity.searchKey);

		Message message = Message.obtain();
		message.what = 6;
		activity.messageHandler.sendMessage(message);
		super.run();
	}

}
