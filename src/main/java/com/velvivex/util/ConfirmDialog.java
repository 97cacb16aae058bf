/*
 * Asks the user to confirm leaving a room, then runs the exit on a new thread and posts the result
 * to the main looper. Saved room info is cleared only on success. The callback receives roomId as
 * an Integer.
 */
package com.velvivex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.velvivex.api.RoomApi;
import com.velvivex.task.TaskCallback;
import com.velvivex.xmpp.MucRoomManager;

/**
 * 退出当前包房的确认框。确定后退出: inChat为true时离开正在聊天的房间，否则调用退出房间接口
 * 退出roomId房间；结果在主线程交给callback。取消不做任何事。
 */
public class ConfirmDialog {
	private final Context context;
	private final boolean inChat;

	public ConfirmDialog(Context context, boolean inChat) {
		this.context = context;
		this.inChat = inChat;
	}

	public void show(String title, String message, final int roomId, String ok, String cancel,
			final TaskCallback callback) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exit(roomId, callback);
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void exit(final int roomId, final TaskCallback callback) {
		// The handler is bound to the main looper, so the callback runs on the UI thread whichever
		// thread posts to it.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				boolean ok;
				try {
					if (inChat) {
						// Leaving the chat room counts as success unless it throws.
						MucRoomManager.getInstance2().leaveRoom(context);
						ok = true;
					} else {
						ok = new RoomApi().exitRoom(roomId + "", AppConfig.userId + "");
					}
				} catch (Exception e) {
					// Any exception from either path turns into onFailure.
					Logger.error("ConfirmDialog", "exit room failed: " + e);
					ok = false;
				}
				if (ok) {
					// This runs on the worker thread before the post, so the callback already sees
					// the cleared room info.
					RoomPrefs.clearRoomInfo(context);
				}
				final boolean success = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callback.onSuccess(roomId);
						} else {
							callback.onFailure();
						}
					}
				});
			}
		}.start();
	}
}
