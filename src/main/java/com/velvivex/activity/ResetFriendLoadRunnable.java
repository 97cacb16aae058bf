package com.velvivex.activity;

class ResetFriendLoadRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	ResetFriendLoadRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both counters are reset before the thread starts, so loading begins at offset 0.
		activity.followOffset = 0;
		activity.followLoadedCount = 0;
		new LoadStatusThread(activity).start();
		activity.followListView.onRefreshComplete();
	}
}
