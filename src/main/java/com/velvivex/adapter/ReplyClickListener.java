/*
 * Opens the reply screen for one private message when its row's avatar is tapped.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.ChatMessage;
import com.velvivex.util.DeviceUtil;

class ReplyClickListener implements View.OnClickListener {
	private final ChatMessage letter;
	final PrivateMsgAdapter adapter;

	ReplyClickListener(PrivateMsgAdapter adapter, ChatMessage chatMessage) {
		this.adapter = adapter;
		this.letter = chatMessage;
	}

	/**
	 * Passes the adapter's context, the message's getWithId value and its nickname.
	 */
	public void onClick(View view) {
		DeviceUtil.startReply(this.adapter.context, this.letter.getWithId(), this.letter.getNickName());
	}
}
