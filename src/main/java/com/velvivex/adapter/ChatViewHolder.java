/*
 * Caches the child views of a LiveRoomAdapter row so they are found once per inflated view; the
 * numbered fields belong to the first and second room of a two-room row.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

	// 直播房间列表一行两个房间
	LinearLayout container;
	RelativeLayout secondItem;
	ImageView avatar1;
	ImageView avatar2;
	TextView musicName1;
	TextView musicName2;
	TextView singerName1;
	TextView singerName2;

	ChatViewHolder(LiveRoomAdapter liveRoomAdapter) {
		owner = liveRoomAdapter;
	}
}
