/*
 * Handler for a follow result. When bl is true it shows fansCount plus one in the care count text
 * and toasts success; otherwise it toasts that the singer is already followed.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 关注唱歌者后显示提示信息
 */
class FollowResultHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	FollowResultHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.getData().getString("bl")
				.equalsIgnoreCase("true")) {
			// fansCount itself is not changed, so repeated successes keep showing the same value:
			// a count of 10 shows 11 each time.
			activity.careCountText.setText(String.valueOf(activity.fansCount + 1));
			Toast.makeText(activity, "关注成功！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, "已关注！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
