/*
 * Forwards the user's seek-bar moves as a broadcast with action changeToneProgressAction, carrying
 * the new progress under "progress". Position changes reach the receiving side only through that
 * broadcast; changes made by code (fromUser false) are not sent.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

class ToneProgressBroadcastListener implements SeekBar.OnSeekBarChangeListener {

	final SongMixerActivity activity;

	ToneProgressBroadcastListener(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", progress);
			intent.putExtras(bundle);
			intent.setAction("com.wmusic.activities.changeToneProgressAction");
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
