/*
 * Groups the image and text views of one private-message row with the adapter it belongs to.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PrivateMsgHolder {
	ImageView avatar;
	ImageView levelIcon;
	TextView levelCount;
	TextView nickname;
	TextView time;
	TextView content;
	TextView sendState;
	/**
	 * The view fields start null; only this adapter reference is set at construction.
	 */
	final PrivateMsgAdapter adapter;

	PrivateMsgHolder(PrivateMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
