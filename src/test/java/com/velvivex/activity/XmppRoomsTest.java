package com.velvivex.activity;

import static com.velvivex.activity.RoomScreensTest.await;
import static com.velvivex.activity.RoomScreensTest.logIn;
import static com.velvivex.activity.RoomScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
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
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.Song;
import com.velvivex.service.RoomService;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.xmpp.XmppManager;

/**
 * A theme room over XMPP (prosody from stubs/xmpp/start.sh): the fixed room list logs in and opens
 * the room (56), RoomService turns the room's packets into broadcasts (68), and the room chat shows
 * another singer's message and sends mine in the format the app parses (57).
 */
@RunWith(RobolectricTestRunner.class)
public class XmppRoomsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		backend.StubServer.ensureRunning();
		assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
	}

	@Test
	public void themeRoomChatsWithAnotherSinger() throws Exception {
		logIn("歌友");
		Intent start = new Intent().putExtra("xroomtype", 1);
		final XRoomListFixedActivity list = Robolectric.buildActivity(XRoomListFixedActivity.class, start).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.rooms != null && !list.rooms.isEmpty();
			}
		});
		BookShelfItem room = (BookShelfItem) list.rooms.get(0);
		assertEquals("星光大厅", room.getTitle());
		((GridView) list.findViewById(R.id.room_fixed_list)).performItemClick(null, 0, 0);
		Intent chat = nextStarted(list);
		assertEquals(XmppRoomChatActivity.class.getName(), chat.getComponent().getClassName());
		// the login asked for RoomService (action xmpp_login): run it as Android would
		Intent service = shadowOf(list).getNextStartedService();
		while (!"xmpp_login".equals(service.getAction())) {
			service = shadowOf(list).getNextStartedService();
		}
		RoomService listener = Robolectric.buildService(RoomService.class, service).create().startCommand(0, 1).get();

		ActivityController<XmppRoomChatActivity> controller = Robolectric.buildActivity(XmppRoomChatActivity.class, chat).setup();
		final XmppRoomChatActivity screen = controller.get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return MucRoomManager.getInstance2().getChat() != null && MucRoomManager.getInstance2().getChat().isJoined();
			}
		});
		assertEquals("星光大厅", ((TextView) screen.findViewById(R.id.chat_title)).getText().toString());

		XMPPConnection bob = new XMPPConnection(new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example"));
		bob.connect();
		bob.login("bob" + System.nanoTime(), "");
		MultiUserChat bobRoom = new MultiUserChat(bob, MucRoomManager.getInstance2().getChat().getRoom());
		bobRoom.join(URLEncoder.encode("Bob||77||bob.png||0", "UTF-8"));
		bobRoom.sendMessage("1||你好");
		final ListView rows = (ListView) screen.findViewById(R.id.room_chat_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				int n = rows.getAdapter().getCount();
				return n > 0 && "你好".equals(((Song) rows.getAdapter().getItem(n - 1)).getContent());
			}
		});
		int last = rows.getAdapter().getCount() - 1;
		android.view.View row = rows.getAdapter().getView(last, null, rows);
		assertEquals("你好", ((TextView) row.findViewById(R.id.chat_content)).getText().toString());
		assertEquals("Bob", ((TextView) row.findViewById(R.id.chat_friend_nickname)).getText().toString());

		((EditText) screen.findViewById(R.id.chat_input_content)).setText("欢迎");
		screen.findViewById(R.id.chat_send_btn).performClick();
		String heard = null;
		for (long end = System.currentTimeMillis() + 10000; heard == null && System.currentTimeMillis() < end;) {
			Message m = (Message) bobRoom.nextMessage(500);
			if (m != null && "1||欢迎".equals(m.getBody())) {
				heard = m.getBody();
			}
		}
		assertEquals("1||欢迎", heard);
		bobRoom.leave();
		bob.disconnect();
		controller.pause().stop();
		MucRoomManager.getInstance2().leaveRoom(screen);
		// the connection outlives this test's app: its service stops listening, as on a logout
		XmppManager.getInstance().getConnection().removePacketListener(listener);
		XmppManager.getInstance().getConnection().disconnect();
	}
}
