/*
 * Reports the outcome of a send as a toast: what 0 means success, 1 means failure, and any other
 * value shows nothing. Returning false lets the Handler's own handleMessage run too.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendResultCallback implements Handler.Callback {
	
	final SongMixerActivity activity;
	
	SendResultCallback(SongMixerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, "发送成功！",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {
			Toast.makeText(activity, "发送失败！",
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

}
