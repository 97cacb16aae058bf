/*
 * Leaves a room through RoomApi off the UI thread and reports each stage to the activity's
 * handler. It first posts 1004 with an "exiting" text to open the progress dialog, then 1006 with
 * the room on success or 1007 on failure or exception, and 1005 in each path to close the dialog.
 */
package com.velvivex.activity;

import android.os.SystemClock;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.util.AppConfig;
import com.velvivex.model.BookSummary;

class RoomExitTask implements Runnable {
	final RoomWaveActivity activity;

	public RoomExitTask(RoomWaveActivity act, BookSummary roomInfo) {
		activity = act;
		this.roomInfo = roomInfo;
	}

	private BookSummary roomInfo;

	@Override
	public void run() {
		try {
			// 通知主界面，正在退出房间
			activity.postMessage(1004, R.string.room_info_more_exiting, null, activity.handler);
			RoomApi roomModel = new RoomApi();
			if (roomModel.exitRoom(roomInfo.getStatus() + "", AppConfig.userId + "")) {// 退出成功
				// Waits one second before reporting success; on 1006 the handler shows a toast and
				// clears the saved room info.
				SystemClock.sleep(1000);
				activity.postMessage(1006, 0, roomInfo, activity.handler);
			} else {// 退出失败
				activity.handler.sendEmptyMessage(1007);
			}
			activity.handler.sendEmptyMessage(1005);
		} catch (Exception e) {
			// 退出失败
			activity.handler.sendEmptyMessage(1007);
			activity.handler.sendEmptyMessage(1005);
			e.printStackTrace();
		}
	}
}
