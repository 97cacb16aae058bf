/*
 * Marks the app as installed by setting isInstall to true in the "InstallRecord" preferences on
 * what 0; other codes are ignored.
 */
package com.velvivex.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class SplashInstallRecordHandler extends Handler {
	SplashInstallRecordHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what == 0) {
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"InstallRecord", 0).edit();
			editor.putBoolean("isInstall", true);
			editor.commit();
		}
	}

	final SplashActivity activity;
}
