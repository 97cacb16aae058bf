/*
 * Reacts to the end of a sound-effect run on the mixer screen. msg.what 0 counts as success: it
 * plays the effected file at reverbRecordPath and puts the controls into their playing state. Any
 * other value shows a toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.R;

class AddEffectCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	AddEffectCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is closed first on both outcomes, and only when it was ever created.
		if (activity.toneProgressDialog != null) {
			activity.toneProgressDialog.dismiss();
		}
		if (msg.what == 0) {
			activity.sendPlayBroadcast(activity.reverbRecordPath);
			activity.playControlView
					.setBackgroundResource(R.drawable.songs_change_tone_play_pause);
			activity.mixPlayButton.setBackgroundResource(R.drawable.btn_mix_pause);
			activity.isPlaying = true;
			if (activity.rotateAnimation != null) {
				activity.cdTextView.startAnimation(activity.rotateAnimation);
			}
		} else {
			Toast.makeText(activity, "添加音效失败!",
					Toast.LENGTH_SHORT).show();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
