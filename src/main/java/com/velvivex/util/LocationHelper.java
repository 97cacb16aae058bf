package com.velvivex.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位。调用方配置并启动locationClient；收到一次结果后停止定位，
 * 向handler发送消息1，obj为位置文本，定位失败时为空串。
 * 位置文本格式: "latitude:纬度 lontitude:经度 radius:半径 城市:城市名, addr:地址"，
 * LeftMenuFragment.parseLocation按这些关键字的位置截取。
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
}
