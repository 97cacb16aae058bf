/*
 * Background job that checks account and password through RoomApi.checkRoom and reports only by
 * Handler messages. owner.handler gets 3 at the start, then 1 when a record is found or 2 when the
 * result is null. The caller's handler gets 1003 and 1004, and on success also 1001 carrying the
 * record as obj.
 */
package com.velvivex.view;

import android.os.Handler;
import android.os.Message;

import com.velvivex.api.RoomApi;
import com.velvivex.crash.CodeException;
import com.velvivex.model.BookRecord;

class SubmitTask implements Runnable {

	final PopupDialog owner;
	private String password;
	private String account;
	private int loginType;
	private Handler handler;

	public SubmitTask(PopupDialog popupDialog, String account,
			String password, int loginType, Handler handler) {
		owner = popupDialog;
		this.password = password;
		this.account = account;
		this.loginType = loginType;
		this.handler = handler;
	}

	@Override
	public void run() {
		BookRecord room;
		try {
			owner.handler.sendEmptyMessage(3);
			// 1003 / 1004 通知调用方请求开始和结束
			handler.sendEmptyMessage(1003);
			RoomApi roomApi = new RoomApi();
			room = roomApi.checkRoom(account, password, loginType);
			handler.sendEmptyMessage(1004);
			if (room == null) {
				owner.handler.sendEmptyMessage(2);
			} else {
				Message msg = new Message();
				msg.obj = room;
				msg.what = 1001;
				handler.sendMessage(msg);
				owner.handler.sendEmptyMessage(1);
			}
		} catch (CodeException e) {
			// A CodeException sends its code as what and its message as obj, then 1004;
			// owner.handler gets no result message in this case.
			Message msg = new Message();
			msg.what = e.getCode();
			msg.obj = e.getErrorMessage();
			handler.sendMessage(msg);
			e.printStackTrace();
			handler.sendEmptyMessage(1004);
		} catch (Exception e1) {
			// Any other failure sends only 1004 to the caller's handler.
			handler.sendEmptyMessage(1004);
			e1.printStackTrace();
		}
	}
}
