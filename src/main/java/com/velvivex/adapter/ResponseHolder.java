/*
 * Caches the avatar, level badge, nickname, time and two content views of one
 * DynamicResponseAdapter row, kept as the row's view tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResponseHolder {
	final DynamicResponseAdapter adapter;

	TextView content1;
	TextView content2;
	ImageView avatar;
	TextView nickname;
	TextView time;
	ImageView levelIcon;
	TextView levelCount;
	
	ResponseHolder(DynamicResponseAdapter dynamicResponseAdapter) {
		adapter = dynamicResponseAdapter;
	}
}
