/*
 * Reacts to connectivity broadcasts on the splash screen by checking Wi-Fi and mobile state and
 * warning when Wi-Fi is not in use. It only ever sets AppConfig.networkState to 2, never back.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velvivex.util.AppConfig;

class SplashNetworkReceiver extends BroadcastReceiver {

	SplashNetworkReceiver(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectionManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWifi = false;
		NetworkInfo wifiInfo = connectionManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null for a network type the device lacks; the null state then
		// counts as not connected.
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		if (NetworkInfo.State.CONNECTED == wifiState) {
			isWifi = true;
		} else {
			Toast.makeText(context,
					"您的用Wifi网络连接已中断", Toast.LENGTH_LONG)
					.show();
			AppConfig.networkState = 2;
		}
		boolean isMobNet = false;
		NetworkInfo mobileInfo = connectionManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State GPRS = mobileInfo == null ? null : mobileInfo.getState();
		if (NetworkInfo.State.CONNECTED == GPRS) {
			isMobNet = true;
		}

		// With Wi-Fi down and mobile up, both toasts show and networkState is set twice; with both
		// down only the first toast shows; with Wi-Fi up nothing happens.
		if (isWifi == true || isMobNet == true) {
			if (isWifi == false) {

				Toast.makeText(context,
						"您当前使用的非Wifi，建议在wifi下使用", Toast.LENGTH_LONG)
						.show();

				AppConfig.networkState = 2;
			}
		}
	}

	final SplashActivity activity;

}
