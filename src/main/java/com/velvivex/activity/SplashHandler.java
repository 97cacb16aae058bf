/*
 * Turns results from the background startup tasks into UI actions on the splash screen. It handles
 * the update-check codes 10 to 14 from SplashUpdateCheckRunnable, the download results 16 and 17
 * from SplashDownloadThread, and the clear requests 18 and 19 from the two pay-check threads.
 * Every path except 10 with a differing version, 16, 18 and 19 ends in initApp.
 */
package com.velvivex.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;

import java.io.File;

class SplashHandler extends Handler {
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 10: {
			String userName = activity.versionInfo.getUserName();
			// versionInfo.getUserName holds the server's version name; any difference, not only a
			// newer one, leads to the update dialog.
			if (!activity.getVersionName().equals(userName)) {
				SharedPreferences.Editor editor2 = activity.getSharedPreferences(
						"wmusicSetup", 0).edit();
				// String.valueOf turns a null field into the text "null", so all three keys are
				// always written.
				editor2.putString("newVersion", (new StringBuilder(
						String.valueOf(activity.versionInfo.getUserName())))
						.toString());
				editor2.putString("link", (new StringBuilder(
						String.valueOf(activity.versionInfo.getUserId())))
						.toString());
				editor2.putString("updateMsg", (new StringBuilder(
						String.valueOf(activity.versionInfo.getContent())))
						.toString());
				editor2.commit();
				activity.showUpdateDialog(activity.versionInfo.getUserName());
			} else {
				activity.initApp();
			}
		}
			break;
		case 11:

			activity.initApp();
			return;
		case 13:

			activity.initApp();
			return;
		case 12:

			activity.initApp();
			return;

		case 14:

			activity.initApp();
			return;

		case 17:
			Toast.makeText(activity.getApplicationContext(),
					"下载数据异常", Toast.LENGTH_LONG)
					.show();
			activity.initApp();
			return;

		case 16: {
			Logger.info("SplashActivity",
					"文件下载成功");

			File file = (File) message.obj;

			activity.installApk(file);
			return;
		}

		case 18: {

			UserPrefs.clearPayMessage(activity);

			break;
		}
		case 19: {

			UserPrefs.clearPayGoldMessage(activity);

			break;
		}
		default:
			break;
		}
	}

	final SplashActivity activity;
}
