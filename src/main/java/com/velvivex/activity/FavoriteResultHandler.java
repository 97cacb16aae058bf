/*
 * Handler that shows a short toast for a favourite-song result carried in the message's bl string.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 收藏歌曲结果提示
 */
class FavoriteResultHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	FavoriteResultHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// Only the text true, in any letter case, counts as success; every other value is reported
		// as the song already being favourited.
		if (message.getData().getString("bl")
				.equalsIgnoreCase("true")) {
			Toast.makeText(activity, "收藏成功！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, "已收藏过该歌曲！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
