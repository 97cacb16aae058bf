/*
 * Handles UI messages for DynamicNotifThirdActivity. Message 1001 returns togetherButton to its
 * sing-with-me look: background drawable, label text and white text color.
 */
package com.velvivex.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvivex.R;

class DynamicNotifThirdHandler extends Handler {

	final DynamicNotifThirdActivity activity;

	DynamicNotifThirdHandler(DynamicNotifThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1000:
			String messageTag = (String) msg.obj;
			TextUtils.equals((String) activity.togetherButton.getTag(),
					messageTag);
			break;

		case 1001:
			activity.togetherButton
					.setBackgroundResource(R.drawable.btn_song_togther_sing);
			activity.togetherButton.setText(R.string.sing_with_me);
			activity.togetherButton.setTextColor(Color.WHITE);
		}
	}
}
