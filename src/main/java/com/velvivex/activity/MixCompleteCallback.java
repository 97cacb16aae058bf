/*
 * Handles the end of a mix. It reads the "bl" success flag and shows a toast when it is false,
 * then closes the loading dialog and starts playing the mixed file.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.R;

class MixCompleteCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	MixCompleteCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle2 = msg.getData();
		boolean bl = bundle2.getBoolean("bl");
		if (!bl) {
			Toast.makeText(activity, "音频合成失败！",
					Toast.LENGTH_SHORT).show();
		}
		// This block depends only on the dialog existing, not on bl. Clearing isMixReady marks the
		// mix as current, so SoxEffectThread skips remixing before its effect.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.isMixReady = false;
			activity.sendPlayBroadcast(activity.mixAudioPath);
			activity.mixPlayButton.setBackgroundResource(R.drawable.btn_mix_pause);
			activity.isPlaying = true;
			if (activity.rotateAnimation != null) {
				activity.cdTextView.startAnimation(activity.rotateAnimation);
			}
		}
		return false;
	}

}
