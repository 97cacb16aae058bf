/*
 * Runs the room screens reached from the rooms tab against the backend: creating, entering and
 * chatting in my room, opening a public room, finding one by shaking, members, background and
 * leaving, the local songs list, and playing the room's music. Each test registers and signs in a
 * new user through logIn, so rooms and memberships made by one test do not meet another's. Screens
 * are chained through nextStarted, which waits for the Intent the last screen started, and await
 * advances the main looper so the results that background loads post reach the views. Tests that
 * open the room chat pause and stop it at the end, as its play list keeps polling while it runs.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.example.dateselect.util.WheelView;
import com.velvivex.R;
import com.velvivex.activity.fragment.RoomHomeFragment;
import com.velvivex.api.RoomApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.model.Song;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.service.RoomService;
import com.velvivex.util.RoomPrefs;
import com.velvivex.util.UserPrefs;

/**
 * The HTTP room screens from the rooms tab against the backend stand-in: create my room (61), its
 * info page joins it (59), the room chat sends and shows a message (58); public rooms (62); members
 * and leaving (60); Play in its play list plays the room's music (67).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {

	/**
	 * Runs once before the class's tests, so every request the screens make has a server to reach.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** Registers a user and logs in as the app saves a login. */
	static UserProfile2 logIn(String nick) throws Exception {
		// nanoTime keeps the address unique across tests and across runs against a server that
		// keeps its data.
		String email = nick + System.nanoTime() + "@test.example";
		// nicknames are unique on the server
		new ServerApi2().register(email, "pw123456", "", "", "", "男", nick + System.nanoTime() % 1000000, "", "", "android", "1.0", "dev", "14");
		// Logging in after registering returns the profile with the server's id, which later room
		// calls take.
		UserProfile2 user = new ServerApi2().login(email, "pw123456");
		// Saving and then loading puts the user both in the saved preferences and in the current
		// user the screens read.
		UserPrefs.saveUserWithThirdParty(RuntimeEnvironment.getApplication(), user, nick, "");
		UserPrefs.loadCurrentUser(RuntimeEnvironment.getApplication());
		return user;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	static void await(Callable<Boolean> condition) throws Exception {
		// The deadline is checked on each pass; a condition that never holds fails the test after
		// about 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			// The message carries the latest toast, as a screen's failure is often reported only
			// as a toast.
			assertTrue("timed out " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			Thread.sleep(20);
			// idleFor also moves the looper's clock 100 ms, so delayed posts run too; the sleep
			// gives background threads time to finish between passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The home page's rooms tab. */
	public static FragmentActivity roomsTab() {
		// A plain FragmentActivity hosts the rooms fragment, so the tab can be tested without the
		// rest of the home page.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomHomeFragment()).commit();
		// Runs the commit now instead of later, so the fragment's views can be found as soon as
		// this returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	public static Intent nextStarted(final Activity activity) throws Exception {
		// A one-element array lets the anonymous Callable hand the Intent back, since it may only
		// capture effectively final locals.
		final Intent[] next = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the Intent it returns, so each call of
				// nextStarted yields the next one started.
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void createMyRoomJoinItAndChat() throws Exception {
		logIn("房主");
		FragmentActivity tab = roomsTab();
		tab.findViewById(R.id.room_schedlue_btn).performClick();
		RoomScheduleActivity schedule = Robolectric.buildActivity(RoomScheduleActivity.class, nextStarted(tab)).setup().get();
		// a private room, with its password
		schedule.findViewById(R.id.room_sc_check1).performClick();
		((EditText) schedule.findViewById(R.id.room_sc_password)).setText("k123456");
		schedule.findViewById(R.id.room_sc_pwd_state).performClick();
		// the end row's wheels set the end time (past the hour it is refused and stays start + 5 h)
		schedule.findViewById(R.id.room_sc_endtime_linear).performClick();
		// Moves the minute wheel two places forward, wrapping at 60: from 59 it lands on 1, from
		// 20 on 22.
		WheelView mins = (WheelView) schedule.findViewById(R.id.mins);
		mins.setCurrentItem((mins.getCurrentItem() + 2) % 60);
		((EditText) schedule.findViewById(R.id.room_sc_name)).setText("周末K歌");
		// Copy-on-write, because the addresses are added from the request thread while the test
		// thread reads them.
		final List<java.net.URI> asked = new java.util.concurrent.CopyOnWriteArrayList<java.net.URI>();
		// noteAddresses records each URI asked for while the lambda runs; the lambda taps create
		// and waits for the info screen.
		Intent info = Screens.noteAddresses(asked, () -> {
			schedule.findViewById(R.id.sure).performClick();
			return nextStarted(schedule);
		});
		// the room's and my passwords go over HTTPS in the request body, not in the address
		assertTrue(asked.toString(), asked.toString().contains("https://api.example/appServer/room/createRoom.htm")
				&& !asked.toString().contains("pwd=") && !asked.toString().contains("pass="));
		assertEquals(RoomInfoActivity.class.getName(), info.getComponent().getClassName());
		// The created room travels to the info screen as a serialized extra under "roominfovo".
		BookRecord room = (BookRecord) info.getSerializableExtra("roominfovo");
		assertEquals("k123456", room.getPassword());
		// Times are compared to the minute, the precision the room keeps; start is stored as the
		// author field and end as the cover.
		SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals(minutes.format(schedule.startMillis), room.getAuthor());
		String to = minutes.format(schedule.endMillis);
		assertEquals(to, room.getCover());

		RoomInfoActivity infoScreen = Robolectric.buildActivity(RoomInfoActivity.class, info).setup().get();
		assertEquals("周末K歌", ((TextView) infoScreen.findViewById(R.id.room_info_roomname)).getText().toString());
		// The info page shows the end time through formatDateTime applied to the minute string.
		assertEquals(RoomInfoActivity.formatDateTime(to), ((TextView) infoScreen.findViewById(R.id.room_info_endtime)).getText().toString());
		assertEquals(String.valueOf(room.getRoomId()),
				((TextView) infoScreen.findViewById(R.id.room_info_roomid)).getText().toString());
		// I made it, so I may destroy it
		assertEquals(View.VISIBLE, infoScreen.findViewById(R.id.room_info_destroy).getVisibility());
		assertEquals("解散房间", ((TextView) infoScreen.findViewById(R.id.room_info_destroy)).getText().toString());
		assertEquals("进入房间", ((TextView) infoScreen.findViewById(R.id.room_info_enter)).getText().toString());
		infoScreen.findViewById(R.id.room_info_enter).performClick();
		Intent chat = nextStarted(infoScreen);
		assertEquals(RoomChatActivity.class.getName(), chat.getComponent().getClassName());

		ActivityController<RoomChatActivity> chatController = Robolectric.buildActivity(RoomChatActivity.class, chat);
		// The list is taken before setup, so the wait below can tell when the first load has
		// replaced it.
		final List<?> before = chatController.get().chatMessages;
		final RoomChatActivity chatScreen = chatController.setup().get();
		// the room's first load is over and has reached the list (a line sent before that is dropped when it lands)
		final java.lang.reflect.Field shown = com.velvivex.adapter.RoomChatAdapter.class.getDeclaredField("items");
		shown.setAccessible(true);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Ready means no RoomChatInitThread is alive, the messages list is a new object
				// and the adapter shows that same object.
				return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RoomChatInitThread)
						&& chatScreen.chatMessages != before && shown.get(chatScreen.chatAdapter) == chatScreen.chatMessages;
			}
		});
		((EditText) chatScreen.findViewById(R.id.chat_input_content)).setText("大家好");
		chatScreen.findViewById(R.id.chat_send_btn).performClick();
		final ListView list = (ListView) chatScreen.findViewById(R.id.room_chat_list);
		final String roomId = String.valueOf(room.getRoomId());
		// the server holds what was said
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Exactly one row in the server's store proves the message was sent once, not
				// repeated.
				return backend.StubServer.ensureRunning().store.count("roomContents",
						c -> c.s("room_id").equals(roomId) && "大家好".equals(c.s("message_info"))) == 1;
			}
		});
		// after the room's poll my line shows once
		new LoadMessagesTask(chatScreen).run();
		// Runs what the poll posted to the main thread, so the list holds the polled messages
		// before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		int mine = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView content = (TextView) row.findViewById(R.id.chat_content);
			// Rows of other layouts have no chat_content view, and findViewById then gives null,
			// so those rows are skipped.
			if (content != null && "大家好".equals(content.getText().toString())) mine++;
		}
		// Once and not twice: the polled copy of my line must not be added beside the one shown
		// when sent.
		assertEquals(1, mine);
		// leaving the screen stops its play list's progress timer
		chatController.pause().stop();
	}

	@Test
	public void publicRoomListEntersTheTappedRoom() throws Exception {
		logIn("路人");
		FragmentActivity tab = roomsTab();
		tab.findViewById(R.id.room_public).performClick();
		final RoomPublicActivity screen = Robolectric.buildActivity(RoomPublicActivity.class, nextStarted(tab)).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.roomAdapter.getCount() > 0;
			}
		});
		// The first room is read before the tap to compare with what the info screen receives.
		BookSummary first = (BookSummary) screen.rooms.get(0);
		ListView list = (ListView) screen.findViewById(R.id.hp_balcony_list);
		// the list has a header row, so the first room is at position 1
		list.performItemClick(null, 1, 1);
		Intent info = nextStarted(screen);
		BookRecord room = (BookRecord) info.getSerializableExtra("roominfovo");
		// The list's summary keeps the room id in its status field and the room's text in its
		// tagline, which the record carries as id and last chapter.
		assertEquals(first.getStatus(), room.getRoomId());
		assertEquals(first.getTagline(), room.getLastChapter());
	}

	@Test
	public void shakingFindsARoomToEnter() throws Exception {
		logIn("摇一摇");
		// Only created, so the accelerometer can be added before resume registers the screen's
		// sensor listener.
		ActivityController<RoomWaveActivity> controller = Robolectric.buildActivity(RoomWaveActivity.class).create();
		final RoomWaveActivity screen = controller.get();
		ShadowSensorManager sensors = shadowOf((SensorManager) screen.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		controller.start().resume().visible();
		// One reading, 20 on x with gravity on z, is sent to every registered listener.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 0, 9.8f }).build());
		await(new Callable<Boolean>() {
			public Boolean call() {
				// itemView stays null until a room has been found, so both checks are needed.
				return screen.itemView != null && screen.itemView.getVisibility() == View.VISIBLE;
			}
		});
		String shown = ((TextView) screen.itemView.findViewById(R.id.room_id)).getText().toString();
		screen.itemView.findViewById(R.id.room_item_bg).performClick();
		Intent info = nextStarted(screen);
		// The room tapped is the one shown on the card.
		assertEquals(shown, String.valueOf(((BookRecord) info.getSerializableExtra("roominfovo")).getRoomId()));
	}

	@Test
	public void membersShowThenLeavingAndRepaintingTheRoom() throws Exception {
		UserProfile2 owner = logIn("装修");
		// The owner's room is made through the API directly, as only the guest's screens are under
		// test.
		final String roomId = String.valueOf(new RoomApi().createRoom("", "", "", owner.getId(), owner.getUserName(),
				owner.getChapterUrl(), "2", "新家").getRoomId());
		// Signing in again makes the guest the current user the screens use.
		UserProfile2 guest = logIn("访客");
		final BookRecord room = new RoomApi().checkRoom(roomId, "", guest.getId());
		// The screens below read the current room from RoomPrefs, so it is saved before they
		// start.
		RoomPrefs.saveRoomDetail(RuntimeEnvironment.getApplication(), room);
		RoomService.onlineUserList.clear(); // not in an XMPP room: the members come from the server

		Intent start = new Intent().putExtra("roominfovo", room);
		final RoomInfoMoreMemberActivity members = Robolectric.buildActivity(RoomInfoMoreMemberActivity.class, start).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Two members at least: the owner and the guest.
				return members.memberAdapter.getCount() >= 2;
			}
		});
		GridView grid = (GridView) members.findViewById(R.id.room_more_member_grid);
		View cell = members.memberAdapter.getView(0, null, grid);
		assertNotNull(cell);

		// a preset background for the room (cell 2 is the third picture)
		final RoomChatBackgroundActivity background = Robolectric.buildActivity(RoomChatBackgroundActivity.class,
				new Intent().putExtra("roominfovo", room)).setup().get();
		GridView pictures = (GridView) background.findViewById(R.id.room_chat_background_gv);
		// The cell's icon is tapped, not the cell, as the icon carries the click.
		pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.room_chat_bg_icon).performClick();
		background.onBackPressed();
		// Going back asks whether to save; the positive button confirms and sends the choice to
		// the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The server is polled until it stores the picture for cell 2, named with index 3.
				return "room/background/3_bg.jpg".equals(new RoomApi().getRoomInfo(roomId).getPath());
			}
		});

		// leave the room from its detail page
		final RoomInfoMore detail = Robolectric.buildActivity(RoomInfoMore.class, start).setup().get();
		// The guest is not the owner, so the button reads leave instead of destroy.
		assertEquals("退出房间", ((TextView) detail.findViewById(R.id.room_info_destroy)).getText().toString());
		detail.findViewById(R.id.room_info_destroy).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		// After the guest leaves only the owner remains in the room.
		assertEquals(1, new RoomApi().getRoomUsers(roomId).size());

		// leaving again is refused, and the page says so and stays
		final RoomInfoMore again = Robolectric.buildActivity(RoomInfoMore.class, start).setup().get();
		again.findViewById(R.id.room_info_destroy).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return again.getString(R.string.room_info_more_exit_error).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused leave keeps the page open; only the toast reports it.
		assertTrue(!again.isFinishing());
	}

	/** From the room chat: 本地歌曲 opens my takes for a user who has never opened the karaoke hub (where the table is made). */
	@Test
	public void localSongsOpenBeforeAnyTake() throws Exception {
		UserProfile2 me = logIn("本地");
		BookRecord room = new RoomApi().checkRoom("1", "", me.getId());
		RoomPrefs.saveRoomDetail(RuntimeEnvironment.getApplication(), room);
		ActivityController<RoomChatActivity> controller = Robolectric.buildActivity(RoomChatActivity.class,
				new Intent().putExtra("roominfovo", room)).setup();
		RoomChatActivity chat = controller.get();
		// Dropping the table puts the device in the state of a user who never opened the karaoke
		// hub.
		SongDatabase.getInstance(chat).openDatabase().execSQL("drop table if exists song_by_me");
		chat.findViewById(R.id.chat_more_sendmysong_linear).performClick();
		shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.room_chat_local_songs).performClick();
		RoomUploadedActivity local = Robolectric.buildActivity(RoomUploadedActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		// The list opens empty instead of failing on the missing table.
		assertEquals(0, ((ListView) local.findViewById(R.id.room_uploaded)).getAdapter().getCount());
		controller.pause().stop(); // its play list asks the room music service for progress until it stops
	}

	@Test
	public void playInThePlayListPlaysTheRoomsFirstSong() throws Exception {
		UserProfile2 me = logIn("听歌");
		BookRecord room = new RoomApi().checkRoom("1", "", me.getId());
		RoomPrefs.saveRoomDetail(RuntimeEnvironment.getApplication(), room);
		ActivityController<RoomChatActivity> controller = Robolectric.buildActivity(RoomChatActivity.class,
				new Intent().putExtra("roominfovo", room)).setup();
		// The member fragment's view holds the play list and its Play button.
		final View playList = controller.get().memberFragment.getView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Play is only tapped after the room's songs have loaded into the list.
				return ((ListView) playList.findViewById(R.id.play_list)).getAdapter().getCount() > 0;
			}
		});
		playList.findViewById(R.id.play).performClick();
		Intent play = shadowOf(controller.get()).getNextStartedService();
		// Other services started earlier are skipped until the intent carrying the play action
		// comes.
		while (!"com.velvivex.activity.fragment.musicplayreceiver.play".equals(play.getAction())) {
			play = shadowOf(controller.get()).getNextStartedService();
		}
		// the service runs as Android would start it; the player gets the song's length from the shadow
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The service is created and sent that intent as the system would, since Robolectric
		// starts nothing by itself.
		RoomMusicPlayService service = Robolectric.buildService(RoomMusicPlayService.class, play).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		// mediaPlayer is private, so reflection reads it to check that playing began.
		java.lang.reflect.Field player = RoomMusicPlayService.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertTrue(((android.media.MediaPlayer) player.get(service)).isPlaying());
		// Called directly to release the player; the chat screen is then stopped so its progress
		// polling ends.
		service.onDestroy();
		controller.pause().stop();
	}
}
