/*
 * Caches the avatar, nickname, time and content views of one DynamicNotifListAdapter row, stored
 * as the row's view tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NotifListHolder {
	final DynamicNotifListAdapter adapter;

	TextView content;
	ImageView avatar;
	TextView nickname;
	TextView time;
	
	NotifListHolder(DynamicNotifListAdapter dynamicNotifListAdapter) {
		adapter = dynamicNotifListAdapter;
	}
}
