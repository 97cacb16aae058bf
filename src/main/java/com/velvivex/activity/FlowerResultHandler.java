/*
 * Handler for the result of sending flowers. When bl is true it increments listenCount, shows the
 * new count and toasts. Otherwise it opens a dialog whose message is the bl text and whose confirm
 * button starts a retry through FlowerRetryClickListener.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 送花结果处理，失败时弹出提示对话框
 */
class FlowerResultHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	FlowerResultHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.getData().getString("bl")
				.equalsIgnoreCase("true")) {
			// The counter is incremented before it is displayed, so a shown count of 7 becomes 8.
			activity.listenCount++;
			activity.flowerCountText.setText(String.valueOf(activity.listenCount));
			Toast.makeText(activity, "送花成功！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// On failure bl carries the text to display, so it doubles as the dialog message.
			new AlertDialog.Builder(activity)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("提示")
			.setMessage(message.getData().getString("bl"))
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new FlowerRetryClickListener(this))
					.show();
		}
	}
}
