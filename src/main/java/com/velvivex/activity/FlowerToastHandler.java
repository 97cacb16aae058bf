/*
 * Handler like FlowerResultHandler, but it shows a failure as a short toast of the bl text instead
 * of a retry dialog. Success increments listenCount, updates the flower count text and toasts.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 送花成功或失败时显示内容
 */
class FlowerToastHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	FlowerToastHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.getData().getString("bl")
				.equalsIgnoreCase("true")) {
			activity.listenCount++;
			activity.flowerCountText.setText(String.valueOf(activity.listenCount));
			Toast.makeText(activity, "送花成功！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, message.getData().getString("bl"), Toast.LENGTH_SHORT)
			.show();
		}
	}
}
