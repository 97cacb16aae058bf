/*
 * Runs the room-exit request on its own thread and hands the outcome to the callback on the UI
 * thread. Any exception counts as failure. On success, the callback receives the room id as a
 * String.
 */
package com.velvivex.task;

import android.app.Activity;

import com.velvivex.api.RoomApi;
import com.velvivex.util.AppConfig;

/**
 * 退出房间的线程，结果在界面线程通过TaskCallback返回
 */
public class RoomExitTask extends Thread {
	private final Activity activity;
	private final String roomId;
	private final TaskCallback callback;

	public RoomExitTask(Activity activity, int roomId, TaskCallback callback) {
		this.activity = activity;
		// The id is converted once here, so the request and onSuccess use the same text form.
		this.roomId = String.valueOf(roomId);
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean exited = false;
		try {
			exited = new RoomApi().exitRoom(roomId, AppConfig.userId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final boolean result = exited;
		// 回调在界面线程执行
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result) {
					callback.onSuccess(roomId);
				} else {
					callback.onFailure();
				}
			}
		});
	}
}
