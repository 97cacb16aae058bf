/*
 * Updates the mixer screen from playback broadcasts. The seek-bar action carries current and total
 * time strings plus progress and duration for the time bar. The play-complete action stops the
 * disc animation, shows the play button, clears isPlaying and resets the elapsed label and bar to
 * zero.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivex.R;

class ToneProgressReceiver extends BroadcastReceiver {
	
	final SongMixerActivity activity;
	
	ToneProgressReceiver(SongMixerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without an action makes getAction() return null, and this equals call then
		// throws.
		if (intent.getAction().equals("com.wmusic.activities.changeToneSeekBarAction")) {
			String currentTime = intent.getStringExtra("currentTime");
			String totalTime = intent.getStringExtra("totalTime");
			int progress = intent.getIntExtra("progress", 0);
			int duration = intent.getIntExtra("duration", 0);
			activity.startTimeView.setText(currentTime);
			activity.totalTimeView.setText(totalTime);
			// The max is set before the progress so the new position is not clamped to an older,
			// smaller max; missing extras default to 0.
			activity.playTimeBar.setMax(duration);
			activity.playTimeBar.setProgress(progress);
		} else if (intent.getAction().equals("com.wmusic.activities.changeTonePlayCompleteAction")) {
			activity.cdTextView.clearAnimation();
			activity.mixPlayButton
					.setBackgroundResource(R.drawable.btn_mix_play);
			activity.isPlaying = false;
			// Only the elapsed label and progress are reset; the total time label and the bar's
			// max keep their values.
			activity.startTimeView.setText("00:00");
			activity.playTimeBar.setProgress(0);
		}
	}

}
