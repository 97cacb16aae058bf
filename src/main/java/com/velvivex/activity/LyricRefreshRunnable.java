/*
 * Runnable that redraws the lyric view and posts activity.progressRunnable again after 100 ms.
 * While isActive it also moves the lyric position to playedSecond and mirrors the current line
 * into lyricSecondView.
 */
package com.velvivex.activity;

/**
 * 歌词刷新线程
 */
class LyricRefreshRunnable implements Runnable {
	/** 当前活动实例 */
	final PlayActivity activity;

	LyricRefreshRunnable(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lyricView.invalidate();
		// Rescheduling happens before the isActive check, so the 100 ms cycle continues even while
		// inactive.
		activity.uiHandler.postDelayed(activity.progressRunnable, 100);
		if (activity.isActive) {
			activity.lyricSecondView.setText(activity.lyricView.getCurrentLrcContent());
			activity.lyricView.updateIndex(activity.playedSecond);
			activity.lyricView.updateOffset(activity.playedSecond);
			activity.lyricView.invalidate();
			activity.lyricView.postInvalidate();
		}
	}
}
