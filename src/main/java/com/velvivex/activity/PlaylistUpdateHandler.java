/*
 * Handler that replaces the contents of playList with the list serialized under list in the
 * message. It then broadcasts the new list and position with the LISTCHANGED action through the
 * shared playIntent.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

/**
 * 更新舞台播放列表
 */
class PlaylistUpdateHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	PlaylistUpdateHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// Clearing and refilling keeps the same playList object, so every other holder of that
		// reference sees the new contents.
		activity.playList.clear();
		List tempList = (List) message
				.getData().getSerializable("list");
		activity.playList.addAll(tempList);
		Bundle b = new Bundle();
		b.putSerializable("listPlay", (Serializable) activity.playList);
		b.putInt("position", activity.position);
		activity.playIntent.putExtras(b);
		activity.playIntent.setAction("com.valriro.action.LISTCHANGED");
		activity.sendBroadcast(activity.playIntent);
	}
}
