/*
 * Handler that puts playList and position into the shared playIntent and broadcasts it with the
 * LISTCHANGED action.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * 发送广播通知当前歌曲列表和位置
 */
class PlaylistBroadcastHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	PlaylistBroadcastHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {

		Bundle bundle = new Bundle();
		// playIntent must already have been created, for example by PlayBroadcastHandler, and the
		// cast requires playList to be Serializable.
		bundle.putSerializable("listPlay", (Serializable) activity.playList);
		bundle.putInt("position", activity.position);
		activity.playIntent.putExtras(bundle);
		activity.playIntent.setAction("com.valriro.action.LISTCHANGED");
		activity.sendBroadcast(activity.playIntent);
	}
}
