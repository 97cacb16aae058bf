/*
 * Loads up to 20 room trend entries for this device and adds them to the shared joinedRooms set
 * that feeds the scrolling room text. visitedRooms is cleared first, and message 1008 then lets
 * the handler show the first entries; an exception sends nothing.
 */
package com.velvivex.activity.fragment;

import android.text.TextUtils;

import com.velvivex.api.RoomApi;
import com.velvivex.util.DeviceUtil;

import java.util.Set;

class HistoryLoadTask implements Runnable{

	final RoomHomeFragment fragment;

	HistoryLoadTask(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			String deviceId = DeviceUtil.getDeviceId();
			// An empty device id falls back to the default id, so the request always carries one.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = DeviceUtil.getDefaultDeviceId();
			}
			RoomHomeFragment.visitedRooms.clear();
			Set<String> roomSet = new RoomApi().getRoomTrends(deviceId, 0, 20);
			RoomHomeFragment.joinedRooms.addAll(roomSet);
			fragment.sendMessage(1008, 0, roomSet, fragment.handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
