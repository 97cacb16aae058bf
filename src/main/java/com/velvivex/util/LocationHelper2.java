package com.velvivex.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvivex.api.LocationApi;

/**
 * 定位一次，把当前用户的位置上报到服务器(附近的人/附近的KTV使用)。未登录时不上报。
 */
public class LocationHelper2 {

	public static void startLocation(Activity activity) {
		locateAndReport(activity);
	}

	public static void init(Activity activity) {
		locateAndReport(activity);
	}

	private static void locateAndReport(Activity activity) {
		final int userId = activity.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).getInt("uId", -1);
		final LocationClient client = new LocationClient(activity.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(final BDLocation location) {
				client.stop();
				if (location == null || userId <= 0) {
					return;
				}
				new Thread() {
					@Override
					public void run() {
						try {
							new LocationApi().reportPosition(location.getLatitude(), location.getLongitude(), userId);
						} catch (Exception e) {
							Logger.error("LocationHelper2", "report position failed: " + e);
						}
					}
				}.start();
			}

			public void onReceivePoi(BDLocation location) {
			}
		});
		client.start();
	}
}
