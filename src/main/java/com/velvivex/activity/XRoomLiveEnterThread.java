/*
 * Runs LiveRoomApi.selectMusicByName in the background with the room, user, type and token given
 * at construction, and passes the boolean result to activity.handleErrorCode. The constructor
 * calls start() itself, so calling start() again would throw IllegalThreadStateException. A
 * CodeException becomes a uiHandler message carrying its code and text.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.LiveRoomApi;
import com.velvivex.crash.CodeException;

class XRoomLiveEnterThread extends Thread {

	final XRoomLiveActivity activity;
	private int roomId;
	private int userId;
	private int type;
	private String token;

	public XRoomLiveEnterThread(XRoomLiveActivity activity, int roomId, int userId, int type, String token) {
		super();
		this.activity = activity;
		this.roomId = roomId;
		this.userId = userId;
		this.type = type;
		this.token = token;
		start();
	}

	@Override
	public void run() {
		try {
			LiveRoomApi api = new LiveRoomApi();
			boolean result = api.selectMusicByName(roomId, userId, type, token);
			activity.handleErrorCode(result, token);
		} catch (CodeException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = e.getCode();
			msg.obj = e.getErrorMessage();
			activity.uiHandler.sendMessage(msg);
		}
	}
}
