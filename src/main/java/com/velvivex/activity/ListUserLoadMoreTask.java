/*
 * Requests the next page of users, or tells refreshView to stop loading once paging is over.
 */
package com.velvivex.activity;

class ListUserLoadMoreTask implements Runnable {

	final ListUserActivity activity;

	ListUserLoadMoreTask(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// total is the item count at the last request, so equality means nothing was added; e.g.
		// total 80 with 100 items requests again, and the next call stops.
		if (activity.total != activity.items.size() && activity.total < 100) {
			activity.total = activity.items.size();
			activity.pageIndex += 20;
			new ListUserLoadMoreThread(activity).start();

		} else {
			activity.refreshView.setLoadState(false, activity.items.size());
		}
	}
}
