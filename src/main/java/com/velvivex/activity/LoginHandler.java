/*
 * On message what 1, starts FriendsIdsThread for the login activity on a new thread; every other
 * code is ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new Thread(new FriendsIdsThread(activity)).start();
			break;
		default:
			break;
		}
	}
}
