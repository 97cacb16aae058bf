/*
 * Calls showLevel on MeLevelActivity for every message, whatever its what value, on the handler's
 * thread.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类
 * */
class LevelMessageHandler extends Handler {
	final MeLevelActivity activity;

	LevelMessageHandler(MeLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.showLevel();
	}
}
