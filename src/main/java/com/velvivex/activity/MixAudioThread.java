/*
 * Mixes the recording and accompaniment through activity.mixToWav on a worker thread, behind a
 * non-cancelable progress dialog. It sends the boolean result to mixHandler under "bl".
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;

class MixAudioThread extends Thread {

	final SongMixerActivity activity;

	public MixAudioThread(SongMixerActivity activity) {
		this.activity = activity;
		// The constructor shows the dialog at once, so it must run on the UI thread and be
		// followed by start(); this thread never closes the dialog.
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.setTitle("音频合成...");
		activity.loadingDialog.show();
	}

	public void run() {
		super.run();
		// mkdir needs ".valriro" to exist already.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.valriro" + "/config");
		if (!file.exists()) {
			file.mkdir();
		}
		boolean bl = activity.mixToWav();
		Message msg = activity.mixHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putBoolean("bl", bl);
		msg.setData(bundle);
		activity.mixHandler.sendMessage(msg);
	}

}
