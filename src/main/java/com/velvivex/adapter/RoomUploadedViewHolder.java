/*
 * Holds the name and singer text views and the send button of a RoomUploadedAdapter row, kept as
 * the row's tag.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

class RoomUploadedViewHolder {
	final RoomUploadedAdapter adapter;
	TextView nameView,singerView;
	Button sendButton;
	RoomUploadedViewHolder(RoomUploadedAdapter roomUploadedAdapter) {
		super();
		this.adapter = roomUploadedAdapter;
	}
}
