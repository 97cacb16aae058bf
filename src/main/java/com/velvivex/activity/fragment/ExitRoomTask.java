/*
 * Background task that leaves the room described by the held summary, showing an exiting dialog
 * via 1003 while the request runs. Success sends 1006, which makes the handler start EnterRoomTask
 * for the same summary; failure or an exception sends 1007; 1004 closes the dialog in every case.
 */
package com.velvivex.activity.fragment;

import android.os.SystemClock;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookSummary;
import com.velvivex.util.AppConfig;

class ExitRoomTask implements Runnable{
	final RoomHomeFragment fragment;

	private BookSummary roomVo;

	public ExitRoomTask(RoomHomeFragment fragment,BookSummary roomVo) {
		this.fragment = fragment;
		this.roomVo=roomVo;
	
	}
	
	@Override
	public void run() {
		try {
			fragment.sendMessage(1003,R.string.room_info_more_exiting, null, fragment.handler);
			boolean result = new RoomApi().exitRoom(roomVo.getStatus()+"", AppConfig.userId+"");
			if (result) {
				// Waits one second after a successful exit before 1006 triggers re-entry.
				SystemClock.sleep(1000L);
				fragment.sendMessage(1006, 0,roomVo, fragment.handler);
			} else {
				fragment.handler.sendEmptyMessage(1007);
			}
			fragment.handler.sendEmptyMessage(1004);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(1007);
			fragment.handler.sendEmptyMessage(1004);
			e.printStackTrace();
		}
	}
}
