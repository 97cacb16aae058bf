/*
 * Applies the current singMode effect from mixAudioPath to reverbRecordPath on a worker thread. It
 * remixes first when a gain has changed, and passes the effect call's int result to effectHandler
 * as msg.what.
 */
package com.velvivex.activity;

import com.valriro.audio8tjt.AUDIOTJT;

class SoxEffectThread extends Thread {
	
	final SongMixerActivity activity;
	
	SoxEffectThread(SongMixerActivity activity) {
		this.activity = activity;
	}
	
	public void startEffect() {
		// Set before the thread runs, so a later save uses reverbRecordPath whatever the effect
		// returns.
		activity.isSingModeSet = true;
		start();
	}
	
	public void run() {
		super.run();
		String inputFile = activity.mixAudioPath;
		String outputFile = activity.reverbRecordPath;
		
		if (activity.isMixReady) {
			activity.mixToWav();
		}
		
		int effect_return = AUDIOTJT.getInstance().soxEffect(inputFile,
				outputFile, activity.singMode);
		activity.effectHandler.sendEmptyMessage(effect_return);
	}

}
