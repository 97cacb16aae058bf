/*
 * Mirrors encoding progress from msg.what into the activity's progressDialog. Only a value of
 * exactly 100 counts as done, so the sender must send 100 once, at the end.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SaveProgressCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	SaveProgressCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what carries the save percentage; at 100 the dialog closes.
		activity.progressDialog.setProgress(msg.what);
		if (msg.what == 100) {
			activity.progressDialog.cancel();
			Toast.makeText(activity, "保存成功!",
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

}
