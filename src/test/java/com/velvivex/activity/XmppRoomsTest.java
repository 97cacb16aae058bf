/*
 * Robolectric tests of the theme rooms over a real XMPP server started by stubs/xmpp/start.sh,
 * alongside StubServer. enterThemeRoom goes from the fixed room list to the chat screen. It then
 * starts RoomService with the xmpp_login intent that the login requested and waits until
 * MucRoomManager reports the room joined. Each test then connects a second XMPP client that joins
 * the same multi-user room under a nickname in the app's format, to send messages and to read the
 * app's messages through heard. Message bodies are "type||payload": 1 marks text and 3 a shared
 * song as JSON. enterThemeRoom stores the service in listener, and leave needs it to detach the
 * service, so leave must follow enterThemeRoom in the same test.
 */
package com.velvivex.activity;

import static com.velvivex.activity.RoomScreensTest.await;
import static com.velvivex.activity.RoomScreensTest.logIn;
import static com.velvivex.activity.RoomScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.velvivex.R;
import com.velvivex.api.MusicApi3;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.ReadingProgress;
import com.velvivex.model.Song;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.RoomService;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.xmpp.XmppManager;

/**
 * A theme room over XMPP (prosody from stubs/xmpp/start.sh): the fixed room list logs in and opens
 * the room, and tapping the same room again goes straight back in (56); RoomService turns the
 * room's packets into broadcasts and counts the members (68); the room chat shows another singer's
 * entry, message and exit and sends mine in the format the app parses (57); a song I uploaded is
 * shared into the room (65).
 */
@RunWith(RobolectricTestRunner.class)
public class XmppRoomsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		backend.StubServer.ensureRunning();
		// Fails the class setup unless the start script exits with 0.
		assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
	}

	/** Bob's room nickname in the form the app joins with: nick||id||head||level||sex. */
	private static final String BOB = "Bob||77||bob.png||2||男";

	@Test
	public void themeRoomChatsWithAnotherSinger() throws Exception {
		UserProfile2 me = logIn("歌友");
		ActivityController<XmppRoomChatActivity> controller = enterThemeRoom();
		final XmppRoomChatActivity screen = controller.get();
		assertEquals("星光大厅", ((TextView) screen.findViewById(R.id.chat_title)).getText().toString());

		// A second, separate client connection on port 5222 plays the other singer in the room.
		XMPPConnection bob = new XMPPConnection(new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example"));
		bob.connect();
		// A name based on nanoTime avoids clashes between runs; the password is empty.
		bob.login("bob" + System.nanoTime(), "");
		// Joins the same room the app's MucRoomManager is in, so both sides see each other's
		// packets.
		MultiUserChat bobRoom = new MultiUserChat(bob, MucRoomManager.getInstance2().getChat().getRoom());
		// The nickname contains '|' characters, so it is URL-encoded before joining.
		bobRoom.join(URLEncoder.encode(BOB, "UTF-8"));
		final TextView notice = (TextView) screen.findViewById(R.id.room_chat_leave_msg);
		// The notice view shows an entry notice built from the first field of the joining
		// nickname.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "Bob 进入了房间".equals(notice.getText().toString());
			}
		});
		// The "1||" prefix marks a text message that the chat list parses into a Song row.
		bobRoom.sendMessage("1||你好");
		final ListView rows = (ListView) screen.findViewById(R.id.room_chat_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				int n = rows.getAdapter().getCount();
				return n > 0 && "你好".equals(((Song) rows.getAdapter().getItem(n - 1)).getContent());
			}
		});
		int last = rows.getAdapter().getCount() - 1;
		// Builds the last row's view to check that the content and the sender's nickname render,
		// not just that the data arrived.
		android.view.View row = rows.getAdapter().getView(last, null, rows);
		assertEquals("你好", ((TextView) row.findViewById(R.id.chat_content)).getText().toString());
		assertEquals("Bob", ((TextView) row.findViewById(R.id.chat_friend_nickname)).getText().toString());

		// the member grid shows both of us
		final RoomInfoMoreMemberActivity members = Robolectric.buildActivity(RoomInfoMoreMemberActivity.class,
				new Intent().putExtra("roominfovo", new BookRecord())).setup().get();
		// The member list fills in asynchronously from the room's occupants.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return members.members != null && members.members.size() >= 2;
			}
		});
		java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
		for (Object member : members.members) {
			ids.add(((ReadingProgress) member).getPosition());
		}
		// 77 comes from the id field of the other client's nickname, and me.getId() comes from the
		// app's own join nickname.
		assertTrue(ids.toString(), ids.contains(me.getId()) && ids.contains(77));

		((EditText) screen.findViewById(R.id.chat_input_content)).setText("欢迎");
		screen.findViewById(R.id.chat_send_btn).performClick();
		// The app sends typed text with the same "1||" prefix it parses.
		assertEquals("1||欢迎", heard(bobRoom, "1||欢迎"));
		bobRoom.leave();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "Bob 离开了房间".equals(notice.getText().toString());
			}
		});
		bob.disconnect();

		// the same room again: straight in, no question about switching rooms
		final XRoomListFixedActivity list = Robolectric.buildActivity(XRoomListFixedActivity.class,
				new Intent().putExtra("xroomtype", 1)).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.rooms != null && !list.rooms.isEmpty();
			}
		});
		((GridView) list.findViewById(R.id.room_fixed_list)).performItemClick(null, 0, 0);
		assertEquals(XmppRoomChatActivity.class.getName(), nextStarted(list).getComponent().getClassName());
		leave(controller);
	}

	@Test
	public void myUploadedSongIsSharedIntoTheRoom() throws Exception {
		UserProfile2 me = logIn("分享");
		File take = File.createTempFile("take", ".mp3");
		// A three-byte file is enough as the upload body.
		Files.write(take.toPath(), new byte[] { 1, 2, 3 });
		// The last argument "3000" is the duration in milliseconds, which the row later shows as "
		// 00:03".
		new MusicApi3().uploadRecord(String.valueOf(me.getId()), "record", take.getPath(), "分享的歌" + me.getId(), "", "", "林一", "Y", "3000");
		ActivityController<XmppRoomChatActivity> controller = enterThemeRoom();
		XMPPConnection bob = new XMPPConnection(new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example"));
		bob.connect();
		bob.login("bob" + System.nanoTime(), "");
		MultiUserChat bobRoom = new MultiUserChat(bob, MucRoomManager.getInstance2().getChat().getRoom());
		bobRoom.join(URLEncoder.encode(BOB, "UTF-8"));

		controller.get().findViewById(R.id.chat_more_sendmysong_linear).performClick();
		// The popup's room_chat_camera item starts the screen that lists my uploaded songs.
		shadowOf(controller.get().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.room_chat_camera).performClick();
		Intent pick = nextStarted(controller.get());
		// Pausing and stopping the chat screen while the picker runs, then restarting it, mirrors
		// leaving it for another screen and coming back.
		controller.pause().stop();
		final RoomUploadedActivity uploaded = Robolectric.buildActivity(RoomUploadedActivity.class, pick).setup().get();
		final ListView songs = (ListView) uploaded.findViewById(R.id.room_uploaded);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return songs.getAdapter().getCount() > 0;
			}
		});
		((Button) songs.getAdapter().getView(0, null, songs).findViewById(R.id.send)).performClick();
		// Sending a song ends the picker.
		assertTrue(uploaded.isFinishing());
		controller.restart().resume();
		String shared = heard(bobRoom, "3||");
		// A shared song is sent as "3||" followed by a JSON object that carries the song name.
		assertTrue(shared, shared.startsWith("3||{") && shared.contains("分享的歌" + me.getId()));
		// my own row shows the song too
		final ListView rows = (ListView) controller.get().findViewById(R.id.room_chat_list);
		await(() -> rows.getAdapter().getCount() > 0);
		android.view.View mine = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
		String song = ((TextView) mine.findViewById(R.id.chat_song_nameandtime)).getText().toString();
		// 3000 ms becomes three seconds, shown after two spaces as "00:03".
		assertEquals("分享的歌" + me.getId() + "  00:03", song);
		bobRoom.leave();
		bob.disconnect();
		leave(controller);
	}

	/** Opens the first theme room from the fixed room list, with RoomService listening as on a device. */
	private ActivityController<XmppRoomChatActivity> enterThemeRoom() throws Exception {
		Intent start = new Intent().putExtra("xroomtype", 1);
		final XRoomListFixedActivity list = Robolectric.buildActivity(XRoomListFixedActivity.class, start).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.rooms != null && !list.rooms.isEmpty();
			}
		});
		// Element 0 of the fixed list must be the hall room.
		BookShelfItem room = (BookShelfItem) list.rooms.get(0);
		assertEquals("星光大厅", room.getTitle());
		((GridView) list.findViewById(R.id.room_fixed_list)).performItemClick(null, 0, 0);
		Intent chat = nextStarted(list);
		assertEquals(XmppRoomChatActivity.class.getName(), chat.getComponent().getClassName());
		// the login asked for RoomService (action xmpp_login): run it as Android would
		Intent service = shadowOf(list).getNextStartedService();
		// Skips other started services until the one with action xmpp_login appears.
		while (!"xmpp_login".equals(service.getAction())) {
			service = shadowOf(list).getNextStartedService();
		}
		// create, then startCommand with flags 0 and start id 1, runs the service the way the
		// system would deliver that intent.
		listener = Robolectric.buildService(RoomService.class, service).create().startCommand(0, 1).get();

		ActivityController<XmppRoomChatActivity> controller = Robolectric.buildActivity(XmppRoomChatActivity.class, chat).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Joining happens in the background, so the wait needs both a chat object and a
				// joined room.
				return MucRoomManager.getInstance2().getChat() != null && MucRoomManager.getInstance2().getChat().isJoined();
			}
		});
		return controller;
	}

	/**
	 * Set by enterThemeRoom; leave uses it to detach the service's listener.
	 */
	private RoomService listener;

	/** The next message in Bob's room whose body starts with prefix (10 s at most). */
	private static String heard(MultiUserChat room, String prefix) throws Exception {
		// Reads for at most 10 s of real time; each nextMessage blocks up to 500 ms, messages that
		// do not match the prefix are dropped, and null means nothing matched in time.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			Message m = (Message) room.nextMessage(500);
			if (m != null && m.getBody() != null && m.getBody().startsWith(prefix)) {
				return m.getBody();
			}
		}
		return null;
	}

	private void leave(ActivityController<XmppRoomChatActivity> controller) throws Exception {
		controller.pause().stop();
		// Leaves the joined room through the stopped activity before the connection is closed.
		MucRoomManager.getInstance2().leaveRoom(controller.get());
		// the connection outlives this test's app: its service stops listening, as on a logout
		XmppManager.getInstance().getConnection().removePacketListener(listener);
		// Disconnecting after the listener is gone lets the next test log in on a new connection.
		XmppManager.getInstance().getConnection().disconnect();
	}
}
