/*
 * Uses msg.what as the upload percentage in progressDialog. At 100 it replaces that dialog with a
 * new non-cancelable, indeterminate saveProgressDialog, which this callback never closes.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class SendProgressCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	SendProgressCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.progressDialog.setProgress(msg.what);
		if (msg.what == 100) {
			activity.progressDialog.cancel();
			activity.saveProgressDialog = new ProgressDialog(activity);
			activity.saveProgressDialog.setCancelable(false);
			activity.saveProgressDialog.setIndeterminate(true);
			activity.saveProgressDialog.setMessage("发送中...");
			activity.saveProgressDialog.show(); 
		}
		return false;
	}

}
