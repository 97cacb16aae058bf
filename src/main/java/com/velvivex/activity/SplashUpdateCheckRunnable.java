/*
 * Decides whether to offer an update while keeping the splash screen up for a minimum time. With
 * autoupdate off it waits 2 s and calls initApp itself. Otherwise it fetches version info, probes
 * the download URL and reports through the handler with codes 10 to 14.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.velvivex.api.ServerApi2;
import com.velvivex.model.Comment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

// 获取最新版本信息并检查下载地址是否可访问
class SplashUpdateCheckRunnable implements Runnable {

	SplashUpdateCheckRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		SharedPreferences prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		// autoupdate defaults to true, so the check runs unless it was turned off.
		if (!prefs.getBoolean("autoupdate", true)) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.initApp();
			return;
		}
		try {
			String versionName = activity.getVersionName();
			ServerApi2 server = new ServerApi2();
			activity.upgradeInfo = server
					.getVersion(versionName, "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.upgradeInfo != null) {
			// Only an exact Comment instance counts as version info; a subclass or any other reply
			// waits 2 s and goes on into the app.
			if (activity.upgradeInfo.getClass() == Comment.class) {
				activity.versionInfo = (Comment) activity.upgradeInfo;
				// The clock starts after the version request, so the 3 s minimum covers only the
				// URL probe: a probe answering in 1200 ms sleeps 1800 ms more.
				activity.startTime = System.currentTimeMillis();
				Message message = Message.obtain();
				try {
					URL url = new URL(activity.versionInfo
							.getUserId());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() == 200) {
						activity.loadTime = System
								.currentTimeMillis();
						long timePass = activity.loadTime
								- activity.startTime;
						if (timePass < 3000L)
							try {
								Thread.sleep(3000L - timePass);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						message.what = 10;
						activity.handler.sendMessage(message);
					} else {
						// Here the message goes out before the padding sleep, so the handler may
						// act before the 3 s are up.
						message.what = 11;
						activity.handler.sendMessage(message);
						activity.loadTime = System
								.currentTimeMillis();
						long timePass = activity.loadTime
								- activity.startTime;
						if (timePass < 3000L)
							try {
								Thread.sleep(3000L - timePass);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					message.what = 12;
					activity.handler.sendMessage(message);
				} catch (ProtocolException e) {
					message.what = 13;
					activity.handler.sendMessage(message);

					e.printStackTrace();
				} catch (IOException e) {
					// IOException also covers a connect timeout after the 5 s limit.
					message.what = 14;
					activity.handler.sendMessage(message);

					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.initApp();
			}
		} else {
			// Without version info, initApp runs at once with no minimum delay.
			activity.initApp();
		}
		return;
	}

	final SplashActivity activity;
}
