package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.velvivex.R;
import com.velvivex.model.BookBase;
import com.velvivex.model.BookSearchResult;
import com.velvivex.model.Song;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.RoomService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.RoomPrefs;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.xmpp.XmppManager;

/**
 * The live room list loads the live rooms from the backend stand-in (room/getLiveRoomList)
 * and shows them once the load task has run; inside a live room (XMPP on prosody) another viewer's
 * line, the requestable songs with their singers and the audience show, gifts show their prices, and
 * a gift I can't pay for offers a recharge; a theme room tapped after leaving the live room by Home asks to switch rooms (56).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
		assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
	}

	@Test
	public void listShowsTheLiveRoomsOfLiveUsers() throws Exception {
		LiveRoomListActivity list = Robolectric.buildActivity(LiveRoomListActivity.class).setup().get();
		for (int i = 0; i < 600 && list.roomList.isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.roomList.size());
		BookSearchResult room = (BookSearchResult) list.roomList.get(0);
		assertEquals("莉莉", room.getSingerName());
		assertEquals(1431, room.getHostId());
		assertEquals("live1431", room.getRoomName());
		assertEquals(View.GONE, list.progressBar.getVisibility());
		assertTrue(list.adapter.getCount() == 1);
	}

	@Test
	public void liveRoomShowsLinesAudienceAndGiftPrices() throws Exception {
		UserProfile2 me = RoomScreensTest.logIn("观众");
		final LiveRoomListActivity list = Robolectric.buildActivity(LiveRoomListActivity.class).setup().get();
		Screens.await(() -> list.adapter.getCount() > 0);
		list.adapter.getView(0, null, list.listView).findViewById(R.id.hp_hall_wf_avatar1_1).performClick();
		Screens.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent live = shadowOf(list).getNextStartedActivity();
		Intent service = shadowOf(list).getNextStartedService();
		while (!"xmpp_login".equals(service.getAction())) {
			service = shadowOf(list).getNextStartedService();
		}
		RoomService listener = Robolectric.buildService(RoomService.class, service).create().startCommand(0, 1).get();
		// with no player core yet, the room fetches it over HTTPS and unpacks it with its folder names as stored
		new java.io.File(AppConfig.basePath + ".valriro/corezip/core.zip").delete();
		List<URI> fetched = new CopyOnWriteArrayList<URI>();
		ActivityController<XRoomLiveActivity> screen = Screens.noteAddresses(fetched, () -> {
			ActivityController<XRoomLiveActivity> opened = Robolectric.buildActivity(XRoomLiveActivity.class, live).setup();
			Screens.await(() -> new java.io.File(opened.get().getFilesDir(), "皮肤/说明.txt").exists());
			return opened;
		});
		assertTrue(fetched.toString(), fetched.toString().contains("https://file.example/live/core.zip"));
		final XRoomLiveActivity room = screen.get();
		assertTrue(new java.io.File(room.getFilesDir(), "皮肤/说明.txt").exists());
		Screens.await(() -> MucRoomManager.getInstance2().getChat() != null && MucRoomManager.getInstance2().getChat().isJoined()
				&& room.giftAdapter.getCount() > 0);

		XMPPConnection bob = new XMPPConnection(new ConnectionConfiguration("xmpp.example", 5222, "xmpp.example"));
		bob.connect();
		bob.login("bob" + System.nanoTime(), "");
		MultiUserChat bobRoom = new MultiUserChat(bob, MucRoomManager.getInstance2().getChat().getRoom());
		bobRoom.join(URLEncoder.encode("Bob||77||bob.png||2||男", "UTF-8"));
		bobRoom.sendMessage("1||大家好");
		Screens.await(() -> !room.publicMessages.isEmpty());
		assertEquals("大家好", ((Song) room.publicMessages.get(room.publicMessages.size() - 1)).getContent());
		View line = room.publicAdapter.getView(room.publicMessages.size() - 1, null, room.contentListView);
		assertEquals("Bob:大家好", ((TextView) line.findViewById(R.id.xroom_live_content)).getText().toString());
		// Bob's private line to me lights the 私聊 dot, and its row names him
		String mine = null;
		for (Iterator<String> it = bobRoom.getOccupants(); it.hasNext();) {
			String occupant = it.next();
			if (!occupant.contains("Bob")) mine = occupant;
		}
		bobRoom.createPrivateChat(mine, null).sendMessage("1||悄悄话");
		Screens.await(() -> !room.personalMessages.isEmpty());
		assertEquals(View.VISIBLE, room.personalUnreadIcon.getVisibility());
		View whisper = room.personalAdapter.getView(0, null, room.contentListView);
		assertEquals("Bob对我说：悄悄话", ((TextView) whisper.findViewById(R.id.xroom_live_content)).getText().toString());

		// the song request list names each song's singer (newest first: 小城故事 by 王三)
		room.findViewById(R.id.xroom_live_tab_move).performClick();
		Screens.await(() -> room.vodAdapter.getCount() > 0);
		View song = room.vodAdapter.getView(0, null, room.contentListView);
		assertEquals("王三", ((TextView) song.findViewById(R.id.xroom_live_vod_item_songername)).getText().toString());

		room.findViewById(R.id.xroom_live_tab_audience).performClick();
		Screens.await(() -> room.audienceAdapter.getCount() >= 2);
		Set<String> audience = new HashSet<String>();
		for (int i = 0; i < room.audienceAdapter.getCount(); i++) {
			audience.add(((BookBase) room.audienceAdapter.getItem(i)).getTitle());
		}
		assertTrue(audience.toString(), audience.contains("Bob") && audience.contains(me.getNickName()));

		// the gift list: a header and a row per kind; a rose costs 1 gold, a car 100, and I have 50
		ListView gifts = (ListView) room.findViewById(R.id.xroom_live_gift_list);
		View roses = room.giftAdapter.getView(1, null, gifts);
		assertEquals("金币：1", ((TextView) roses.findViewById(R.id.xroom_live_gift_paycount1)).getText().toString());
		View cars = room.giftAdapter.getView(3, null, gifts);
		assertEquals("金币：100", ((TextView) cars.findViewById(R.id.xroom_live_gift_paycount1)).getText().toString());
		assertEquals("玫瑰", ((TextView) roses.findViewById(R.id.xroom_live_gift_name1)).getText().toString());
		assertEquals("跑车", ((TextView) cars.findViewById(R.id.xroom_live_gift_name1)).getText().toString());
		// the rose's picture replaces the placeholder once fetched
		View rose = roses.findViewById(R.id.xroom_live_gift_icon1);
		Screens.await(() -> shadowOf(rose.getBackground()).getCreatedFromResId() != R.drawable.default_gift_icon);
		assertTrue(shadowOf(rose.getBackground()).getCreatedFromResId() != R.drawable.default_gift_icon);
		cars.findViewById(R.id.xroom_live_gift_selected_ll1).performClick();
		// only the picked gift is highlighted
		assertEquals(R.drawable.nothing, shadowOf(room.giftAdapter.getView(1, null, gifts)
				.findViewById(R.id.xroom_live_gift_selected_ll1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.xroom_live_gift_select_box, shadowOf(room.giftAdapter.getView(3, null, gifts)
				.findViewById(R.id.xroom_live_gift_selected_ll1).getBackground()).getCreatedFromResId());
		List<URI> asked = new CopyOnWriteArrayList<URI>();
		Screens.noteAddresses(asked, () -> {
			room.findViewById(R.id.xroom_live_gift_send).performClick();
			Screens.await(() -> shadowOf(room.getApplication()).getLatestPopupWindow() != null);
			return null;
		});
		// my password goes in the request body, not in the address
		assertTrue(asked.toString(), asked.toString().contains("giveGift.htm") && !asked.toString().contains("user_pass="));
		View offer = shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("金币不足", ((TextView) offer.findViewById(R.id.dialog_desc1)).getText().toString());
		// losing the voice in the room keeps a mute record for the room
		room.sendBroadcast(new Intent("com.velvivex.xmpp.voice").setPackage(room.getPackageName()).putExtra("com.velvivex.xmpp.voice", true));
		ShadowLooper.idleMainLooper();
		assertTrue(room.muted);
		assertNotNull(RoomPrefs.loadKickRecordReversed(room, AppConfig.currentUserId, room.roomVo.getRoomName()));

		// Home, then a theme room: I am asked whether to leave the live room for it
		screen.pause().stop();
		final XRoomListFixedActivity themes = Robolectric.buildActivity(XRoomListFixedActivity.class,
				new Intent().putExtra("xroomtype", 1)).setup().get();
		Screens.await(() -> themes.rooms != null && !themes.rooms.isEmpty());
		final AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		((GridView) themes.findViewById(R.id.room_fixed_list)).performItemClick(null, 0, 0);
		Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != download);
		assertEquals("你已在房间“莉莉”中，是否进入？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((GridView) themes.findViewById(R.id.room_fixed_list)).performItemClick(null, 0, 0);
		assertEquals(XmppRoomChatActivity.class.getName(), RoomScreensTest.nextStarted(themes).getComponent().getClassName());

		bobRoom.leave();
		bob.disconnect();
		MucRoomManager.getInstance2().leaveRoom(room);
		XmppManager.getInstance().getConnection().removePacketListener(listener);
		XmppManager.getInstance().getConnection().disconnect();
	}
}
