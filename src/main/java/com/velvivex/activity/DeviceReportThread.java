/*
 * Sends one app-visit record through LocationApi off the UI thread. It uses the item's name,
 * AppConfig.userId as text, the channel and version name, "android", a device label and the OS
 * release. Failures are only printed.
 */
package com.velvivex.activity;

import android.content.Context;
import android.os.Build;

import com.velvivex.api.LocationApi;
import com.velvivex.model.ItemAttribute;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;

class DeviceReportThread extends Thread {
	private final ItemAttribute deviceInfo;
	final AppRecommendActivity activity;

	DeviceReportThread(AppRecommendActivity appRecommendActivity, ItemAttribute itemAttribute) {
		activity = appRecommendActivity;
		deviceInfo = itemAttribute;
	}

	public void run() {
		try {
			LocationApi locationApi = new LocationApi();
			// The device label is the model followed by the device id in parentheses, so model X1
			// with id abc gives "X1(abc)".
			locationApi.recordAppVisit(this.deviceInfo.getName(), new StringBuilder().append(AppConfig.userId).toString(),
					DeviceUtil.getChannel((Context) activity), "android",
					DeviceUtil.getVersionName(activity), new StringBuilder().append(Build.MODEL).append("(")
							.append(SplashActivity.getDeviceId(activity)).append(")").toString(),
							Build.VERSION.RELEASE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
