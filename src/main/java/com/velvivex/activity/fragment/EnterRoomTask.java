/*
 * Background task that asks the server whether the user can enter a room, using the summary's
 * getStatus and getCover values. It opens the entering dialog with 1003, sends 1001 with the
 * room's record when the check returns non-null, and sends 1004 on every path to close the dialog.
 */
package com.velvivex.activity.fragment;

import android.os.Message;

import com.velvivex.api.RoomApi;
import com.velvivex.crash.CodeException;
import com.velvivex.model.BookSummary;
import com.velvivex.util.AppConfig;

class EnterRoomTask implements Runnable{
	final RoomHomeFragment fragment;

	private BookSummary roomVo;

	public EnterRoomTask(RoomHomeFragment fragment,BookSummary roomVo) {
		this.fragment = fragment;
		this.roomVo=roomVo;
	
	}

	@Override
	public void run() {
		try {
			fragment.handler.sendEmptyMessage(1003);
			if (new RoomApi().checkRoom(roomVo.getStatus()+"", roomVo.getCover(), AppConfig.userId) != null) {
				fragment.sendMessage(1001, 0, roomVo.toBookRecord(), fragment.handler);
			}
			fragment.handler.sendEmptyMessage(1004);
		} catch (CodeException e) {
			fragment.handler.sendEmptyMessage(1004);
			// A server error becomes a message whose what is its code and obj its text, which the
			// handler's error cases such as 20501 show as a toast.
			Message msg = new Message();
			msg.what = e.getCode();
			msg.obj = e.getErrorMessage();
			fragment.handler.sendMessage(msg);
			e.printStackTrace();
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(1004);
			e.printStackTrace();
		}
	}
}
