/*
 * Timer job that appends server messages to an already non-empty chat list, then asks ChatHandler
 * to redraw. It passes the newest stored server time for this conversation, along with the
 * arguments 0 and 20, to getPrivateMsgByOne.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.ServerApi;
import com.velvivex.db.ChatStore;
import com.velvivex.util.AppConfig;

import java.util.List;
import java.util.TimerTask;

class ChatHistoryLoadTask extends TimerTask {
	final ChatActivity activity;

	ChatHistoryLoadTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null or empty list makes the task return at once, so nothing is fetched until the chat
		// holds at least one message.
		if (activity.messages != null && !activity.messages.isEmpty()) {
		}else
		{
			return;
		}
		int userId = AppConfig.userId;
		int conversationId = activity.friendId;
		try {
			String serverTime = ChatStore.getInstance(
					activity.getApplicationContext()).getLatestServerTime(
					conversationId, userId);
			// TextUtils.isEmpty also covers null, so the API always receives a non-null time
			// string.
			if (TextUtils.isEmpty(serverTime)) {
				serverTime = "";
			}
			List messages = new ServerApi().getPrivateMsgByOne(
					activity, userId, conversationId, 0, 20, serverTime);
			if(messages != null && !messages.isEmpty()){
				if(messages != null && !messages.isEmpty()){
					activity.messages.addAll(messages);
				}
				activity.handler.sendEmptyMessage(1000);
				if (messages != null) {
					messages.isEmpty();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
