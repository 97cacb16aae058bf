package com.velvivex.activity;

class FriendRefreshRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	FriendRefreshRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Loads the next 20 only if the list has grown since the last request.
		if (activity.followLoadedCount != activity.followList.size()) {
			// 设置最后加载的记录条件.也就是最后一行内容的索引.
			activity.followLoadedCount = activity.followList.size();
			activity.followOffset += 20;
			new LoadStatusItemsThread(activity).start();
		} else {
			// Nothing has arrived since then, so loading more ends here.
			activity.followListView.onLoadMoreComplete(false, activity.followList.size());
		}
	}
}
