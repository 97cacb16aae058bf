/*
 * Runs LiveRoomApi.selectMusicBySoundId in the background with room, user, type and flag. The
 * token is not part of that request; it only reaches activity.handleErrorCode together with the
 * result. The constructor starts the thread itself. A CodeException is turned into a uiHandler
 * message whose what is the error code and whose obj is the error text.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.LiveRoomApi;
import com.velvivex.crash.CodeException;

class XRoomLiveJoinThread extends Thread {

	final XRoomLiveActivity activity;
	private int roomId;
	private int userId;
	private int type;
	private int flag;
	private String token;

	public XRoomLiveJoinThread(XRoomLiveActivity activity, int roomId, int userId, int type, int flag, String token) {
		super();
		this.activity = activity;
		this.roomId = roomId;
		this.userId = userId;
		this.type = type;
		this.flag = flag;
		this.token = token;
		start();
	}

	@Override
	public void run() {
		try {
			LiveRoomApi api = new LiveRoomApi();
			boolean result = api.selectMusicBySoundId(roomId, userId, type, flag);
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
