/*
 * Fetches a random room for RoomWaveActivity on a worker thread. It posts 80001 to show the
 * spinner and sets the activity's busy flag before the request. Results arrive 2 seconds later,
 * either as 80002 plus 80000 carrying the room, or as 80003 when nothing usable came back; the
 * handler clears busy on 80002 and 80003.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.api.RoomApi;
import com.velvivex.model.BookSummary;

class RoomInfoLoader implements Runnable {
	final RoomWaveActivity activity;

	public RoomInfoLoader(RoomWaveActivity act, Handler roomHandler) {
		activity = act;
		handler = roomHandler;
	}

	private Handler handler;

	@Override
	public void run() {
		try {
			if (handler != null) {
				handler.sendEmptyMessage(80001);
			}
			activity.busy = true;
			RoomApi roomModel = new RoomApi();
			BookSummary info = roomModel.getRandomRoom();
			// A status of 0 counts as no room, the same as a null result.
			if (info != null && info.getStatus() != 0) {
				if (handler != null) {
					// 80002 is queued before 80000 with the same delay, so the spinner hides just
					// before the room item is shown.
					handler.sendEmptyMessageDelayed(80002, 2000);

					// 通知主界面，更新房间信息
					Message msg = new Message();
					msg.what = 80000;
					msg.obj = info;
					handler.sendMessageDelayed(msg, 2000);
				}
			} else {// 如果加载失败
				if (handler != null) {
					handler.sendEmptyMessageDelayed(80003, 2000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 如果加载失败
			if (handler != null) {
				handler.sendEmptyMessageDelayed(80003, 2000);
			}
		}
	}
}
