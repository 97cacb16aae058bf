/*
 * Runs one XMPP login on its own thread and reports progress to the caller's handler as messages
 * 10001 to 10004, sent in that order or ending in 10004. The constructor stores the credentials
 * and optional book, hands the application context to XmppManager and starts the thread itself, so
 * callers only construct it.
 */
package com.velvivex.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvivex.model.BookSearchResult;
import com.velvivex.model.UserProfile2;

/**
 * Logs in to the XMPP server off the UI thread; starts itself. The handler gets 10001 at the start,
 * 10002 after the login (the caller starts RoomService, which adds the packet listener), 10003
 * when done (obj = the room, or null) and 10004 when the login failed.
 */
public class LoginThread extends Thread {
	private Handler handler;
	private int delay;
	private String user;
	private String password;
	private BookSearchResult book;

	/**
	 * @param delay ms between 10002 and 10003, so RoomService listens before the room is entered
	 * @param userAndPassword {user, password}
	 */
	public LoginThread(Handler handler, int delay, String[] userAndPassword, Context context) {
		// No book is passed, so the 10003 message carries a null obj.
		this(handler, delay, userAndPassword, null, null, context);
	}

	public LoginThread(Handler handler, int delay, String[] userAndPassword, BookSearchResult book,
			UserProfile2 profile, Context context) {
		super();
		this.handler = handler;
		this.delay = delay;
		this.user = userAndPassword[0];
		this.password = userAndPassword[1];
		this.book = book;
		// Stored as the application context, which MucRoomManager.join later uses to send its
		// broadcasts.
		XmppManager.getInstance().context = context.getApplicationContext();
		// Started last, after every field is set, so run() sees them all.
		start();
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(10001);
		try {
			XmppManager.getInstance().login(user, password);
			handler.sendEmptyMessage(10002);
			sleep(delay);
			Message msg = handler.obtainMessage(10003, book);
			handler.sendMessage(msg);
		} catch (Exception e) {
			// An interrupted sleep also lands here, so 10004 can follow 10002 even though the
			// login itself succeeded.
			e.printStackTrace();
			handler.sendEmptyMessage(10004);
		}
	}
}
