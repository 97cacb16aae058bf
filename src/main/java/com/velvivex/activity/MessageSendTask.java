/*
 * Runnable that sends one stored chat message to the server and records the outcome in ChatStore
 * under the message's local id: state 1 on success, 2 on failure. Every path, the catch included,
 * reloads activity.messages from the store and posts 1000 so ChatHandler redraws.
 */
package com.velvivex.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velvivex.api.ServerApi;
import com.velvivex.db.ChatStore;
import com.velvivex.util.DeviceUtil;

class MessageSendTask implements Runnable {
	final ChatActivity activity;
	private String messageBody;
	private int userId;
	private int conversationId;
	private int mode;
	private int extra;
	/**
	 * Key of the stored row within the conversation; ResendMessageListener and VoiceSendThread
	 * pass the message's time string.
	 */
	private String localId;

	public MessageSendTask(ChatActivity activity, String messageBody,
			int userId, int conversationId, int mode, int extra, String localId) {
		this.activity = activity;
		this.messageBody = messageBody;
		this.userId = userId;
		this.conversationId = conversationId;
		this.mode = mode;
		this.extra = extra;
		this.localId = localId;
	}

	@Override
	public void run() {
		try {
			// Conversation 1430 goes through sendMsg, whose reply is parsed with
			// Boolean.parseBoolean. Only a case-insensitive "true" counts as success, and null
			// counts as failure.
			if(1430 == conversationId)
			{
				boolean taskStatus = Boolean.parseBoolean(new ServerApi().sendMsg(userId,
						String.valueOf(conversationId), messageBody, mode, extra, DeviceUtil
								.getDeviceId((Context) activity), "android", Build.MODEL,
						Build.VERSION.RELEASE));
				ChatStore.getInstance(activity).updateStateByWithId(conversationId, localId, !taskStatus ? 2 : 1);
				activity.messages = ChatStore.getInstance(activity).getMessagesByWithId(conversationId);
				activity.handler.sendEmptyMessage(1000);
			}else
			{
				String time = new ServerApi().sendMsgReturnTime(userId,
						String.valueOf(conversationId), messageBody, mode, extra, DeviceUtil
								.getDeviceId((Context) activity), "android", Build.MODEL,
						Build.VERSION.RELEASE);
				boolean taskStatus = TextUtils.isEmpty(time)?false:true;
				// An empty or null time throws here so the catch marks the row failed. Past this
				// point taskStatus is true, so state 1 is stored along with the server time.
				if (!taskStatus) {
					throw new RuntimeException();
				}
				ChatStore.getInstance(activity).updateStateAndTimeByWithId(conversationId, localId, time,
						(taskStatus ? 1 : 2));
				activity.messages = ChatStore.getInstance(activity).getMessagesByWithId(conversationId);
				activity.handler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			ChatStore.getInstance(activity).updateStateByWithId(conversationId, localId, 2);
			activity.messages = ChatStore.getInstance(activity).getMessagesByWithId(conversationId);
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}
}
