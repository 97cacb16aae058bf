/*
 * Lyric refresh tick: redraws singLyricView, schedules updateTask again after 100 ms, then updates
 * progress.
 */
package com.velvivex.activity;

class LyricRefreshRunnable2 implements Runnable {
	final SongSingActivity activity;
	
	LyricRefreshRunnable2(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.singLyricView.invalidate();
		activity.handler.postDelayed(activity.updateTask, 100);
		activity.updateProgress();
	}

}
