/*
 * On any message, closes the mixer screen with result code 1 for its caller; what and data are
 * ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class FinishResultCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	FinishResultCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.setResult(1);
		activity.finish();
		return false;
	}

}
