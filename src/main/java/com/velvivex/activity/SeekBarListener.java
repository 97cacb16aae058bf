/*
 * Seek bar listener that turns user drags into SEEK broadcasts carrying the new progress and
 * ignores changes made by code, such as ProgressHandler's updates.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.widget.SeekBar;

/**
 * 歌曲播放进度控制
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/** 当前活动实例 */
	final PlayActivity activity;
	
	SeekBarListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser)
		{
			// Moves of less than 5 from the last value sent are dropped. From 40, a drag to 43
			// sends nothing, while 45 sends a broadcast and becomes the new reference.
			if (Math.abs(progress - activity.seekProgress) >= 5) {
				activity.seekProgress = progress;
				// 只有因用户操作移动进度时发生改变
				activity.playIntent = new Intent("com.valriro.action.SEEK");
				activity.playIntent.putExtra("seekcurr", progress);
				activity.sendBroadcast(activity.playIntent);
				seekBar.setProgress(progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
