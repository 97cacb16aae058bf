/*
 * Keeps the one multi-user chat room the app is in and turns room events into app broadcasts.
 * initRoom builds the room from XmppManager's connection, join enters it and registers the status
 * listener, the send methods format bodies through buildBody, and leaveRoom clears the room. Every
 * method except getChat, getChatRoom and leaveRoom uses chat directly, so initRoom must come
 * first.
 */
package com.velvivex.xmpp;

import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DefaultUserStatusListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * The room (multi-user chat) the user is in. getInstance() and getInstance2() give the same
 * manager.
 *
 * Message body sent to the room: type + "||" + content (the image when there is no content), as
 * DeviceUtil.parseChatMessage reads it: "1||hello" for text, "2||w,h,url" for an image, "3||text"
 * for lyric or shared text, "4||duration||url" for voice, "5||gifName" for a gif.
 */
public class MucRoomManager {
	private static MucRoomManager instance;
	/**
	 * Null until initRoom runs and again after leaveRoom.
	 */
	private MultiUserChat chat;

	private MucRoomManager() {
	}

	public static synchronized MucRoomManager getInstance() {
		if (instance == null) {
			instance = new MucRoomManager();
		}
		return instance;
	}

	public static MucRoomManager getInstance2() {
		return getInstance();
	}

	/**
	 * The current room, null when not in a room.
	 */
	public MultiUserChat getChat() {
		return chat;
	}

	public MultiUserChat getChatRoom() {
		return chat;
	}

	/**
	 * Makes the room roomName@conference.<service> the current room; join() enters it.
	 */
	public void initRoom(String roomName) {
		Connection connection = XmppManager.getInstance().getConnection();
		chat = new MultiUserChat(connection, roomName + "@conference." + connection.getServiceName());
	}

	/**
	 * Enters the current room. The nickname "nick||userId||headUrl||sex" is URL-encoded (the head
	 * url has "/"); RoomService decodes it from the sender address. Being kicked is broadcast as
	 * "com.velvivex.xmpp.kicked", losing or getting the voice as "com.velvivex.xmpp.voice" (extra
	 * of the same name: true = muted). Smack 3.2.1 keeps one status code of a presence, so a kick
	 * (307) is missed from servers that add 110 after it, as prosody does.
	 */
	public void join(String nickname) throws XMPPException {
		try {
			// Encoding turns "/" into "%2F" and each "|" into "%7C", so the whole nickname stays
			// one resource part of the room address.
			chat.join(URLEncoder.encode(nickname, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Wrapped so join keeps XMPPException as its single checked exception.
			throw new XMPPException(e);
		}
		// Set by LoginThread; the listener reads it only when a room event arrives, after a login.
		final Context context = XmppManager.getInstance().context;
		// Added only after a successful join, so a failed join registers no listener.
		chat.addUserStatusListener(new DefaultUserStatusListener() {
			@Override
			public void kicked(String actor, String reason) {
				Intent intent = new Intent("com.velvivex.xmpp.kicked");
				// Limits the broadcast to receivers in this app's own package.
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}

			@Override
			public void voiceRevoked() {
				sendVoice(context, true);
			}

			@Override
			public void voiceGranted() {
				sendVoice(context, false);
			}
		});
	}

	private void sendVoice(Context context, boolean muted) {
		Intent intent = new Intent("com.velvivex.xmpp.voice");
		intent.setPackage(context.getPackageName());
		intent.putExtra("com.velvivex.xmpp.voice", muted);
		context.sendBroadcast(intent);
	}

	public void leaveRoom(Context context) throws XMPPException {
		if (chat != null && chat.isJoined()) {
			chat.leave();
		}
		// Cleared even when the room was never joined, so getChat returns null afterwards.
		chat = null;
	}

	/**
	 * The owner sets the room background through the subject, e.g. "background-3".
	 */
	public void sendSubject(String subject) throws XMPPException {
		chat.changeSubject(subject);
	}

	public void sendText(String text) throws XMPPException {
		chat.sendMessage(buildBody("1", null, text));
	}

	public void sendMessage(String type, String image, String content) throws XMPPException {
		chat.sendMessage(buildBody(type, image, content));
	}

	public void sendRoomMessage(String type, String image, String content) throws XMPPException {
		chat.sendMessage(buildBody(type, image, content));
	}

	private String buildBody(String type, String image, String content) {
		// Content wins over image: ("2", "w,h,url", null) gives "2||w,h,url", and ("1", null, "")
		// gives "1||".
		return type + "||" + (content == null || content.length() == 0 ? (image == null ? "" : image) : content);
	}
}
