/*
 * Runs on the UI thread to start Tencent re-authorization for the listener's activity with the
 * listener's tag, routing the result to UserInfoUiListener.
 */
package com.velvivex.activity;

import android.app.Activity;

class ReAuthRunnable implements Runnable {
	final UserInfoRequestListener listener;
	private final Activity activity;

	ReAuthRunnable(UserInfoRequestListener userInfoRequestListener, Activity activity2) {
		listener = userInfoRequestListener;
		activity = activity2;
	}

	@Override
	public void run() {
		listener.activity.tencent.reAuth(activity, listener.tag, new UserInfoUiListener(listener.activity));
	}
}
