/*
 * Handler that reads a UserProfile2 from the musicUser key and sets isFollowing when its VIP flag
 * is Y in either case. It never sets isFollowing back to false.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.model.UserProfile2;

/**
 * VIP标识处理
 */
class VipFlagHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	VipFlagHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		UserProfile2 ui2 = (UserProfile2) message.getData()
				.getSerializable("musicUser");
		if (ui2.getVipFlag().equalsIgnoreCase("Y")) {
			activity.isFollowing = true;
		}
	}
}
