package com.velvivex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvivex.api.LocationApi;

/**
 * 百度定位。调用方配置并启动locationClient；收到一次结果后停止定位，
 * 向handler发送消息1，obj为位置文本，定位失败时为空串。
 * 位置文本格式: "latitude:纬度 lontitude:经度 radius:半径 城市:城市名, addr:地址"，
 * LeftMenuFragment.parseLocation按这些关键字的位置截取。
 * 静态的startLocation/init定位一次，把当前用户的位置上报到服务器(附近的人/附近的KTV使用)。未登录时不上报。
 */
public class LocationHelper {
	public LocationClient locationClient;
	private final Handler handler;

	public LocationHelper(Activity activity, Handler handler) {
		this.handler = handler;
		locationClient = new LocationClient(activity.getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				report(location);
			}

			public void onReceivePoi(BDLocation location) {
			}
		});
	}

	static String toText(BDLocation location) {
		if (location == null || location.getCity() == null || location.getCity().length() == 0) {
			return "";
		}
		return "latitude:" + location.getLatitude() + " lontitude:" + location.getLongitude() + " radius:"
				+ location.getRadius() + " 城市:" + location.getCity() + ", addr:"
				+ (location.getAddrStr() == null ? "" : location.getAddrStr());
	}

	private void report(BDLocation location) {
		locationClient.stop();
		Message msg = handler.obtainMessage(1, toText(location));
		handler.sendMessage(msg);
	}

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
							Logger.error("LocationHelper", "report position failed: " + e);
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
