/*
 * Starts loading the next page only when userList has grown since the last request. offset records
 * that size, so a load that added nothing ends the load-more state instead of asking again.
 */
package com.velvivex.activity;

class MeFWILoadMoreRunnable implements Runnable {

	final MeFWIActivity activity;

	MeFWILoadMoreRunnable(MeFWIActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		if (activity.offset != activity.userList.size()) {
			activity.offset = activity.userList.size();
			// pageNumber steps by 20 per load: 0, 20, 40.
			activity.pageNumber += 20;
			new PagedLoadMoreThread(activity).start();
		} else {
			activity.refreshView.onLoadMoreComplete(false, activity.userList.size());
		}
	}

}
