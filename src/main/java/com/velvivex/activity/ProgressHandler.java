/*
 * Handler that, on what 0, sets the seek bar to the played percentage and shows the played and
 * total times through TimeFormatter.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.TimeFormatter;

/**
 * 歌曲进度条处理实现
 */
class ProgressHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	ProgressHandler(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 0 :
			try {
				// Integer percentage: 45 of 180 gives 25. A lastPosition of 0 throws inside the
				// try and leaves the bar unchanged, while the time texts still update.
				int progress = (activity.playedSecond * 100)/ activity.lastPosition;
				activity.seekBar.setProgress(progress);
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.currentTimeText.setText(TimeFormatter.formatDuration(activity.playedSecond));
			activity.durationText.setText(TimeFormatter.formatDuration(activity.lastPosition));
			break;
		default:
			break;
		}
	}
}
