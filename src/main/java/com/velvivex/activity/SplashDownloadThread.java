/*
 * Downloads the update package on a background thread and reports to the splash handler: what 16
 * with the File on success, what 17 when download returns null.
 */
package com.velvivex.activity;

import android.os.Environment;
import android.os.Message;

import com.velvivex.util.DownloadUtil;

import java.io.File;

class SplashDownloadThread extends Thread {
	SplashDownloadThread(SplashDialogClickListener listen) {
		this.listen = listen;
	}

	public void run() {
		// The download URL is taken from the versionInfo userId field, filled by
		// SplashUpdateCheckRunnable.
		String versionCodeUrl = listen.activity.versionInfo.getUserId();
		String versionFileName = DownloadUtil
				.getFileName(versionCodeUrl);
		// The package is saved in the external storage root under the name DownloadUtil derives
		// from the URL.
		File file = new File(Environment
				.getExternalStorageDirectory(), versionFileName);
		File apkFile = DownloadUtil.download(
				versionCodeUrl, file.getAbsolutePath(),
				listen.activity.progressDialog);
		if (apkFile != null) {
			Message message = Message.obtain();
			message.what = 16;
			message.obj = apkFile;
			listen.activity.handler.sendMessage(message);

		} else {
			Message message = Message.obtain();
			message.what = 17;
			listen.activity.handler.sendMessage(message);

		}
		// The progress dialog is dismissed after either message is sent.
		listen.activity.progressDialog.dismiss();
	}

	final SplashDialogClickListener listen;
}
