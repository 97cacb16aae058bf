package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's views so findViewById runs once per inflated row. owner keeps the adapter.
 */
class ChatViewHolder {
	final LiveRoomAdapter owner;
	RelativeLayout rootLayout;
	ImageView avatarView;
	TextView timeText;
	LinearLayout containerLayout;

	TextView nicknameText;
	TextView titleText;
	TextView contentText;

	ImageView statusIcon;

	ChatViewHolder(LiveRoomAdapter liveRoomAdapter) {
		owner = liveRoomAdapter;
	}
}
