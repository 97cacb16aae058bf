/*
 * Copies the string sent with code 2 into both the input view and the activity's inputText field,
 * keeping the two in step; other codes are ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class PaddDataTextCallback implements Handler.Callback {

	final PaddDataActivity activity;

	PaddDataTextCallback(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 2:
			String message = (String) msg.obj;
			this.activity.inputView.setText(message);
			this.activity.inputText = message;
			break;
		default:
			break;
		}
		return false;
	}

}
