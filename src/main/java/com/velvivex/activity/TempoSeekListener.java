/*
 * Turns the user's moves of a seek bar into the accompaniment gain used for mixing, as progress /
 * 100 (progress 80 gives 0.8). A changed gain marks the mix as stale and stops any playback.
 */
package com.velvivex.activity;

import android.widget.SeekBar;

import com.velvivex.R;

class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SongMixerActivity activity;
	
	TempoSeekListener(SongMixerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			float gain = Float.valueOf(progress) / 100f;
			// Only a real change counts; updates made by code (fromUser false) are ignored.
			if (gain != activity.accompanyGain) {
				// With isMixReady true, the next effect run calls mixToWav before applying the
				// effect.
				activity.isMixReady = true;
				activity.accompanyGain = gain;
				if (activity.isPlaying) {
					activity.cdTextView.clearAnimation();
					activity.mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
					activity.isPlaying = false;
					activity.sendStopBroadcast();
				}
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
