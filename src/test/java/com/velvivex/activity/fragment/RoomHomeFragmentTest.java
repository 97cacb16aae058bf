/*
 * Robolectric tests of RoomHomeFragment. The first test hosts the fragment in a bare
 * FragmentActivity with no signed-in user. The other tests create rooms through RoomApi as one
 * fresh user, sign in a second user through TestLogin and open RoomScreensTest.roomsTab. Rooms in
 * roomList are located by comparing getStatus with the created room id. A started intent carries
 * the room as a BookRecord under "roominfovo", and who joined is checked in the roomMembers table
 * of StubServer's store.
 */
package com.velvivex.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.activity.RoomInfoActivity;
import com.velvivex.activity.RoomScheduleActivity;
import com.velvivex.activity.RoomScreensTest;
import com.velvivex.activity.TestLogin;
import com.velvivex.activity.XRoomListFixedActivity;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookRecord;
import com.velvivex.model.UserProfile2;

/**
 * The rooms tab. Its tiles open the room screens with the extras they expect; an empty room
 * number is refused; with no room of mine the "me" tile opens the schedule screen. The room list,
 * the quick room, "my room" and the room-number password popup open a room's info page, as the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHomeFragmentTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void tilesOpenTheRoomScreens() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// executePendingTransactions makes the fragment's views exist before the findViewById
		// calls below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomHomeFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		host.findViewById(R.id.room_city).performClick();
		Intent city = shadowOf(host).getNextStartedActivity();
		assertEquals(XRoomListFixedActivity.class.getName(), city.getComponent().getClassName());
		// The city tile opens the fixed room list with xroomtype 2.
		assertEquals(2, city.getIntExtra("xroomtype", 0));

		host.findViewById(R.id.room_me).performClick();
		// Nobody is signed in here, so there is no room of mine and the "me" tile goes to the
		// schedule screen.
		assertEquals(RoomScheduleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		((EditText) host.findViewById(R.id.hp_room_input_room)).setText("  ");
		host.findViewById(R.id.hp_room_sure).performClick();
		assertEquals(host.getString(R.string.room_number_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listQuickRoomAndMyRoomOpenARoom() throws Exception {
		UserProfile2 owner = TestLogin.freshUser("厅主");
		// The third argument is the room password; it is empty here, so the room opens without the
		// password popup.
		int made = new RoomApi().createRoom("", "", "", owner.getId(), owner.getUserName(), owner.getChapterUrl(), "2", "大厅房").getRoomId();
		int next = new RoomApi().createRoom("", "", "", owner.getId(), owner.getUserName(), owner.getChapterUrl(), "2", "隔壁房").getRoomId();
		final UserProfile2 me = TestLogin.freshUser("逛厅");
		final FragmentActivity host = RoomScreensTest.roomsTab();
		final RoomHomeFragment tab = (RoomHomeFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// the list loads by itself; my new open room is in it
		TestLogin.waitFor(() -> tab.roomAdapter.getCount() > 0);
		// Scans for the row whose getStatus equals the new room id; if the room were missing, the
		// scan would run past the end and throw.
		int at = 0;
		while (tab.roomList.get(at).getStatus() != made) at++;
		// row 0 is the list's refresh header
		((ListView) host.findViewById(R.id.hp_balcony_list)).performItemClick(null, at + 1, at + 1);
		Intent info = RoomScreensTest.nextStarted(host);
		assertEquals(RoomInfoActivity.class.getName(), info.getComponent().getClassName());
		// The info screen receives the tapped room under "roominfovo".
		assertEquals(made, ((BookRecord) info.getSerializableExtra("roominfovo")).getRoomId());

		// the room entered is saved as mine
		host.findViewById(R.id.room_myroom).performClick();
		assertEquals(made, ((BookRecord) RoomScreensTest.nextStarted(host).getSerializableExtra("roominfovo")).getRoomId());

		// another room of the list asks to leave mine first; OK leaves it and enters the one tapped
		at = 0;
		while (tab.roomList.get(at).getStatus() != next) at++;
		((ListView) host.findViewById(R.id.hp_balcony_list)).performItemClick(null, at + 1, at + 1);
		// The positive button is the OK that leaves my current room.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(next, ((BookRecord) RoomScreensTest.nextStarted(host).getSerializableExtra("roominfovo")).getRoomId());
		// Zero rows for me in the first room shows that OK really left it on the server.
		assertEquals(0, backend.StubServer.ensureRunning().store.count("roomMembers",
				m -> m.s("room_id").equals(String.valueOf(made)) && m.s("user_id").equals(String.valueOf(me.getId()))));

		host.findViewById(R.id.hp_room_quickentry).performClick();
		// The quick room picks a room by itself, so the test checks only for a valid id.
		assertTrue(((BookRecord) RoomScreensTest.nextStarted(host).getSerializableExtra("roominfovo")).getRoomId() > 0);
	}

	@Test
	public void passwordPopupOpensALockedRoom() throws Exception {
		UserProfile2 owner = TestLogin.freshUser("锁房");
		// "1234" is the password the popup must match.
		int locked = new RoomApi().createRoom("", "", "1234", owner.getId(), owner.getUserName(), owner.getChapterUrl(), "1", "密室").getRoomId();
		UserProfile2 me = TestLogin.freshUser("敲门");
		FragmentActivity host = RoomScreensTest.roomsTab();
		((EditText) host.findViewById(R.id.hp_room_input_room)).setText(String.valueOf(locked));
		// A room number that belongs to a locked room opens the password popup instead of starting
		// a screen.
		host.findViewById(R.id.hp_room_sure).performClick();
		View popup = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.room_dialog_password)).setText("1234");
		popup.findViewById(R.id.room_dialog_sure).performClick();
		BookRecord room = (BookRecord) RoomScreensTest.nextStarted(host).getSerializableExtra("roominfovo");
		assertEquals(locked, room.getRoomId());
		// The room's name travels in BookRecord's getLastChapter.
		assertEquals("密室", room.getLastChapter());
		// entered as the signed-in user
		assertTrue(backend.StubServer.ensureRunning().store.count("roomMembers",
				m -> m.s("room_id").equals(String.valueOf(locked)) && m.s("user_id").equals(String.valueOf(me.getId()))) > 0);
	}
}
