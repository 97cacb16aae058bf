/*
 * Decides whether to request another follower page. If fansList has grown since the last request,
 * it stores the new size in pageStart, moves pageOffset forward 20 and starts FansLoadMoreThread.
 * Otherwise it ends the load-more gesture with false.
 */
package com.velvivex.activity;

class LoadMoreRunnable implements Runnable{
	final MeFansActivity activity;
	LoadMoreRunnable(MeFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Example: after a first page of 20, pageStart 0 differs from 20, so pageStart and
		// pageOffset both become 20. If that request adds nothing, the next call sees 20 equal 20
		// and stops.
		if (activity.pageStart != activity.fansList.size()) {
			activity.pageStart = activity.fansList.size();
			activity.pageOffset += 20;

			FansLoadMoreThread loadThread = new FansLoadMoreThread(activity);
			loadThread.start();
		} else {
			activity.refreshView.finishLoadMore(false, activity.fansList.size());
		}
	}

}
