/*
 * Logs in with the activity's account and password off the UI thread and stores the result in
 * userModel. It reports to resultHandler with what 0 when the service returns null, 1 for a user,
 * and 2 when the call throws.
 */
package com.velvivex.activity;

import android.os.Message;

class LoginThread extends Thread {
	final LoginActivity activity;

	LoginThread(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void run() {
		try {
			activity.userModel = activity.accountService.login(activity.account, activity.password);
			if (activity.userModel == null) {
				Message message = Message.obtain();
				message.what = 0;
				activity.resultHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 1;
				activity.resultHandler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 2;
			activity.resultHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
