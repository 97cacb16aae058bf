/*
 * Sends one device record (user id, session key, device token and app version, plus the model and
 * OS release from Build) on whatever thread the caller runs it on; any exception is printed and
 * dropped.
 */
package com.velvivex.activity;

import android.os.Build;

import com.velvivex.api.DeviceRecordApi;

class DeviceReportTask implements Runnable {
	final SplashActivity activity;

	private String userId;

	private String sessionKey;

	private String deviceToken;

	private int appVersion;

	public DeviceReportTask(SplashActivity activity, String userId,
			String sessionKey, String deviceToken, int appVersion) {
		this.activity = activity;
		this.userId = userId;
		this.sessionKey = sessionKey;
		this.deviceToken = deviceToken;
		this.appVersion = appVersion;
	}

	@Override
	public void run() {
		try {
			DeviceRecordApi deviceRecordApi = new DeviceRecordApi();
			deviceRecordApi.recordMacInfo(userId, sessionKey, deviceToken,
					appVersion, Build.MODEL, Build.VERSION.RELEASE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
