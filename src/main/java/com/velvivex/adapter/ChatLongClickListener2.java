/*
 * Opens the reply-or-copy popup when a chat message is long-pressed, passing the message text and
 * sender nickname, with LongClickCallback handling the choice.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;

public class ChatLongClickListener2 implements View.OnLongClickListener {
	final ChatAdapter chatScreen;

	private String content;
	private String nickname;

	public ChatLongClickListener2(ChatAdapter chatScreen, String content,
			String nickname) {
		this.chatScreen = chatScreen;
		this.content = content;
		this.nickname = nickname;
	}

	@Override
	public boolean onLongClick(View view) 
	{
		PopupDialog.showReplyCopy(this.chatScreen.context,
				DialogType.chatLongClick, view, content, nickname,
				new LongClickCallback(this));
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
