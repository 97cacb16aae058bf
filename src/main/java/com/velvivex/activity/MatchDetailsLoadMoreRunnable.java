package com.velvivex.activity;

class MatchDetailsLoadMoreRunnable implements Runnable {
	final MatchDetailsActivity activity;

	MatchDetailsLoadMoreRunnable(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void run() {
		// Same guard as the touch listener: users grew since the last request and loadCount is
		// below 50.
		if ((this.activity.pageNumber != this.activity.users.size()) && (this.activity.loadCount < 50)) {
			this.activity.pageNumber = this.activity.users.size();
			this.activity.loadCount += 20;
			if (this.activity.loadCount >= 50)
				this.activity.loadCount = 50;
			new MatchDetailsMoreThread(this.activity).start();
		}
		else {
			// False tells the footer that no more data is being loaded.
			this.activity.refreshView.onLoadMoreComplete(false, this.activity.users.size());
		}
	}
}
