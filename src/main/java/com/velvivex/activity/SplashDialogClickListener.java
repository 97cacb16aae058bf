/*
 * Accepts the update dialog. With external storage mounted it shows the progress dialog and starts
 * SplashDownloadThread; otherwise it shows a storage toast and goes on into the app.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

class SplashDialogClickListener implements DialogInterface.OnClickListener {
	SplashDialogClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			activity.progressDialog.show();
			// The thread receives this listener, not the activity, and reaches the activity
			// through its activity field.
			Thread loadThread = new SplashDownloadThread(this);
			loadThread.start();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"sd卡不可用", Toast.LENGTH_LONG)
					.show();
			activity.initApp();
		}
	}

	final SplashActivity activity;
}
