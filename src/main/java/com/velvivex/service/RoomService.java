/*
 * Receives XMPP packets as a Smack PacketListener and turns them into app broadcasts and shared
 * member collections. The resource part of each sender address is URL-decoded and split on "||";
 * field 0 is the nickname and field 1 the numeric user id. Chat and group-chat messages from other
 * users become Song objects that are broadcast, or saved to ChatStore when they belong to a room
 * that is not the current one. Presences add or remove entries in the static online and member
 * collections and broadcast an enter or exit event. An "xmpp_login" start command is passed to the
 * handler as message 1.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;

import com.velvivex.R;
import com.velvivex.db.ChatStore;
import com.velvivex.model.BookBase;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;
import com.velvivex.xmpp.MucRoomManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class RoomService extends Service implements PacketListener {
	/**
	 * Each set sits beside a list: the set catches duplicates and the list keeps arrival order, so
	 * the pair is changed together inside the synchronized add and remove methods.
	 */
	public static Set<String> onlineUserSet = new HashSet<String>();
	public static List<String> onlineUserList = new ArrayList<String>();
	public static List<BookBase> roomMemberList = new ArrayList<BookBase>();
	public static Set<Integer> roomMemberIdSet = new HashSet<Integer>();
	private String TAG = "RoomService";
	private Handler handler = new RoomHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Vibrator vibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both message handlers vibrate for 200 ms per message through this field, so they depend
		// on onCreate having run first.
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "xmpp_login".equals(intent.getAction())) {
			handler.sendEmptyMessage(1);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void processPacket(Packet packet) {
		try {
			Logger.debug(TAG, "packet = " + packet.toXML());
			if (packet instanceof Message) {
				Message message = (Message) packet;
				if (Message.Type.groupchat.equals(message.getType())) {
					// 群体聊天
					String[] from = URLDecoder.decode(message.getFrom()).split("/");
					if (from != null && from.length >= 2) {
						String[] jidAndMsg = from[1].split("\\|\\|");
						// With fewer than three fields, only a resource equal to the system_notif
						// string is handled, as a system notice; otherwise field 1 is compared
						// with the user's own id, and the user's own messages and empty bodies are
						// skipped.
						if (jidAndMsg.length < 3) {
							// 系统信息
							if (getString(R.string.system_notif).equals(URLDecoder.decode(from[1]))) {
								handleSystemMessage(message, Message.Type.groupchat);
							} else {
								Logger.error(TAG, "非法信息 无法解析,不与显示");
							}
						} else if (!String.valueOf(AppConfig.userId).equals(jidAndMsg[1])
								&& !TextUtils.isEmpty(message.getBody())) {
							// 不是自己发送的信息,显示
							handleChatMessage(message, Message.Type.groupchat);
						}
					}
				} else if (Message.Type.chat.equals(message.getType())) {
					// 单人聊天
					String[] from = URLDecoder.decode(message.getFrom()).split("/");
					if (from != null && from.length >= 2) {
						String[] jidAndMsg = from[1].split("\\|\\|");
						if (jidAndMsg.length < 3) {
							Logger.error(TAG, "非法信息 无法解析,不与显示");
						} else {
							if (!String.valueOf(AppConfig.userId).equals(jidAndMsg[1])
									&& !TextUtils.isEmpty(message.getBody())) {
								handleChatMessage(message, Message.Type.chat);
								Logger.info(TAG, "收到聊天信息等待解析");
							}
						}
					}
				}
			} else if (packet instanceof Presence) {
				Presence presence = (Presence) packet;
				// Index 1 needs a "/" in the sender address; without one, the exception is caught
				// at the end of this method and the packet is dropped.
				String from = URLDecoder.decode(presence.getFrom().split("/")[1]);
				String[] jidAndMsg = from.split("\\|\\|");
				if (jidAndMsg.length < 3) {
					Logger.error(TAG, "非法信息 无法解析,不与显示");
				} else {
					if (Presence.Type.available.equals(presence.getType())) {
						String nickName = jidAndMsg[0];
						// The whole decoded resource string is the online-set key, so a repeated
						// presence with identical fields is not added twice.
						addRoomMember(from, jidAndMsg);
						Logger.info(TAG, "那谁 " + nickName + " 进入了包房");
						broadcastExitEvent(getApplicationContext(), nickName, true);
					} else if (Presence.Type.unavailable.equals(presence.getType())) {
						String nickName = jidAndMsg[0];
						removeRoomMember(from, jidAndMsg);
						Logger.info(TAG, "那谁 " + nickName + " 退出了包房");
						broadcastExitEvent(getApplicationContext(), nickName, false);
						UserPrefs.loadCurrentUser(RoomService.this);
						if (MucRoomManager.getInstance2().getChat() != null) {
							Integer.parseInt(jidAndMsg[1]);
							int myUid = AppConfig.userId;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 聊天信息
	 */
	private void handleChatMessage(Message message, Message.Type type) {
		String[] from;
		String[] jidAndMsg;
		try {
			// Only the resource is decoded; jidString keeps the room JID as received, and that raw
			// value is what gets compared with AppConfig.currentRoomJid.
			from = message.getFrom().split("/");
			String jidString = message.getFrom().split("/")[0];
			from[1] = URLDecoder.decode(from[1]);
			jidAndMsg = from[1].split("\\|\\|");
			if (jidAndMsg.length < 3) {
				Logger.error(TAG, "非法信息 无法解析,不与显示");
				return;
			}
			String nickName = jidAndMsg[0];
			// A non-numeric user id throws here, and the message is logged as unparsable and
			// dropped.
			int uid = Integer.parseInt(jidAndMsg[1]);
			String senderInfo = jidAndMsg[2];
			Song newSong = DeviceUtil.parseChatMessage(message.getBody());
			newSong.setUserId(uid);
			newSong.setNickName(nickName);
			newSong.setDisplayName(nickName);
			newSong.setSenderInfo(senderInfo);
			newSong.setJid(jidString.split("@")[0]);
			if (jidAndMsg.length > 4) {
				newSong.setExtraInfo(jidAndMsg[4]);
			}
			vibrator.vibrate(200);
			// Group messages for the open room are broadcast live, while those for other rooms are
			// saved to ChatStore by name; one-to-one messages go out on the separate "_chat"
			// action.
			if (Message.Type.groupchat.equals(type)) {
				if (jidString.equals(AppConfig.currentRoomJid)) {
					broadcastMessage(RoomService.this, newSong, "com.velvivex.service.RoomService.xmppmsgin");
				} else {
					ChatStore.getInstance(getApplicationContext()).saveRoomMessageByName(newSong, false);
				}
			} else if (Message.Type.chat.equals(type)) {
				broadcastMessage(RoomService.this, newSong, "com.velvivex.service.RoomService.xmppmsgin_chat");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "非法信息 无法解析,不与显示");
		}
	}

	/**
	 * 广播消息
	 */
	private void broadcastMessage(Context context, Song newSong, String action) {
		Intent in = new Intent();
		in.setAction(action);
		// setPackage limits delivery to this app's own receivers, and the Song is stored under the
		// action string as its extra key, so receivers read it with that same string.
		in.setPackage(context.getPackageName());
		in.putExtra(action, newSong);
		context.sendBroadcast(in);
	}

	/**
	 * 广播进入/退出事件
	 */
	private void broadcastExitEvent(Context context, String nickName, boolean isEnter) {
		Intent intent = new Intent();
		intent.setAction("com.velvivex.service.RoomService.xmppenterexit");
		intent.setPackage(context.getPackageName());
		intent.putExtra("xroomtype", isEnter);
		intent.putExtra("xroomvo", nickName);
		context.sendBroadcast(intent);
	}

	/**
	 * 添加成员
	 */
	private synchronized void addRoomMember(String from, String[] jidAndMsg) {
		// With five or more fields a BookBase is also built and keyed by the user id in field 1,
		// and the size check adds it to the list only the first time that id is seen. Fields 5 and
		// 6, and field 7 parsed as a number, are optional, and their errors are swallowed so a
		// partial entry is still stored; "Ann||42||a||b||c" adds id 42 titled Ann.
		if (jidAndMsg.length > 2) {
			int preSize = onlineUserSet.size();
			onlineUserSet.add(from);
			if (preSize != onlineUserSet.size()) {
				onlineUserList.add(from);
			}
			if (jidAndMsg.length > 4) {
				preSize = roomMemberIdSet.size();
				BookBase bookBase = new BookBase();
				bookBase.setTitle(jidAndMsg[0]);
				bookBase.setPageIndex(Integer.parseInt(jidAndMsg[1]));
				bookBase.setAuthor(jidAndMsg[2]);
				bookBase.setTags(jidAndMsg[3]);
				bookBase.setPubDate(jidAndMsg[4]);
				try {
					if (jidAndMsg.length > 5) {
						bookBase.setContent(jidAndMsg[5]);
						bookBase.setCoverUrl(jidAndMsg[6]);
					}
				} catch (Exception e) {
				}
				try {
					if (jidAndMsg.length > 7) {
						bookBase.setReadCount(Integer.parseInt(jidAndMsg[7]));
					}
				} catch (Exception e) {
				}
				roomMemberIdSet.add(bookBase.getPageIndex());
				if (preSize != roomMemberIdSet.size()) {
					roomMemberList.add(bookBase);
				}
			}
		}
	}

	/**
	 * 删除成员
	 */
	private synchronized void removeRoomMember(String from, String[] jidAndMsg) {
		if (jidAndMsg.length > 2) {
			onlineUserSet.remove(from);
			onlineUserList.remove(from);
		}
		// Members are matched by user id; the loop stops right after the first removal, because a
		// for-each that keeps iterating over a list it has just changed would throw.
		if (jidAndMsg.length > 4) {
			Integer temp = Integer.parseInt(jidAndMsg[1]);
			roomMemberIdSet.remove(temp);
			for (BookBase bookBase : roomMemberList) {
				if (bookBase.getPageIndex() == temp) {
					roomMemberList.remove(bookBase);
					break;
				}
			}
		}
	}

	/**
	 * 系统信息
	 */
	private void handleSystemMessage(Message message, Message.Type type) {
		try {
			// A system notice is parsed and triggers a vibration, but it is broadcast only when it
			// is a group-chat message from the currently open room.
			String jidString = message.getFrom().split("/")[0];
			Song newSong = DeviceUtil.parseSystemMessage(message.getBody());
			newSong.setDisplayName(newSong.getSenderName());
			vibrator.vibrate(200);
			if (Message.Type.groupchat.equals(type) && jidString.equals(AppConfig.currentRoomJid)) {
				broadcastMessage(RoomService.this, newSong, "com.velvivex.service.RoomService.xmppmsgin");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "非法信息 无法解析,不与显示");
		}
	}
}
