/*
 * Thread that sends a recorded voice clip. It first adds a pending message in state 0 to the chat
 * list and to ChatStore. It then uploads the file through ServerApi2.uploadMusic and, when a path
 * comes back, sends the clip's address through MessageSendTask on this same thread. An empty
 * uploaded path marks the stored row 2 and reloads the list.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.ServerApi2;
import com.velvivex.db.ChatStore;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.AppConfig;

class VoiceSendThread extends Thread {
	final ChatActivity activity;

	/**
	 * The constructor always replaces this default.
	 */
	private String fileName = "voice";
	private String filePath;
	private int duration;

	public VoiceSendThread(ChatActivity activity, int duration, String fileName,
						   String voicePath) {
		this.activity = activity;
		this.duration = duration;
		this.fileName = fileName;
		this.filePath = voicePath;
	}

	/**
	 * Starts the thread; a second call throws IllegalThreadStateException, so each instance sends
	 * only once.
	 */
	public void send() {
		this.start();
	}

	@Override
	public void run() {
		// The local content joins the recorded seconds and the local file path with "||". For
		// example, 5 seconds gives "5||" followed by the path.
		String content = activity.recordSeconds + "||" + activity.recordPath;
		ChatMessage message = activity.createMessage(content,
				activity.friendId, 1);
		message.setState(0);
		if (ChatStore.getInstance(activity).needsSync(message.getTime(), 0,
				activity.friendId)) {
			ChatMessage system = new ChatMessage();
			system.setTime(message.getTime());
			system.setWithId(message.getWithId());
			system.setContentType(100);
			ChatStore.getInstance(activity).insertMessage(
					activity.friendId, false, system.getTime(), false);
			activity.messages.add(system);
		}
		activity.messages.add(message);
		activity.handler.sendEmptyMessage(1000);
		ChatStore.getInstance(activity).saveMessage(message, false);
		try {

			ServerApi2 api = new ServerApi2();
			String path = String.valueOf(duration);
			// If the upload throws, the send below is skipped and the stored state is set to failed (2).
			activity.unusedPath = api.uploadMusic(path, fileName, filePath);
			// The sent content keeps the same seconds prefix but replaces the local path with the
			// file host prefix plus the uploaded path.
			String url = activity.recordSeconds + "||" + "http://file.stage-files.example/"
					+ activity.unusedPath;

			if (TextUtils.isEmpty(activity.unusedPath)) {
				ChatStore.getInstance(activity).updateStateByWithId(activity.friendId, message.getTime(), 2);
				activity.messages = ChatStore.getInstance(activity).getMessagesByWithId(activity.friendId);
				activity.handler.sendEmptyMessage(1000);
			} else {
				// run() is called directly, so the send blocks this thread. The message time is
				// the local id that finds the saved row.
				new MessageSendTask(activity, url, AppConfig.userId,activity.friendId, 2, 1,
						message.getTime()).run();
			}
		} catch (Exception e) {
			ChatStore.getInstance(activity).updateStateByWithId(activity.friendId, message.getTime(), 2);
			activity.messages = ChatStore.getInstance(activity).getMessagesByWithId(activity.friendId);
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
