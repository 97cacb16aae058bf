/*
 * Handler that reads the lrcName string from the message and starts a LoadLyricThread for the
 * activity with it.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 取得歌词缓冲区
 */
class LyricLoadHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	LyricLoadHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		String lau = message.getData().getString("lrcName");
		new LoadLyricThread(activity, lau).start();
	}
}
