package com.velvivex.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.activity.RoomInfoActivity;
import com.velvivex.activity.RoomScheduleActivity;
import com.velvivex.activity.TestLogin;
import com.velvivex.activity.XRoomListFixedActivity;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookRecord;
import com.velvivex.model.UserProfile2;

/**
 * Job 55: the rooms tab. Its tiles open the room screens with the extras they expect; an empty room
 * number is refused, a room number and its password open the room for the signed-in user; with no room of
 * mine the "me" tile opens the schedule screen.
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
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomHomeFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		host.findViewById(R.id.room_city).performClick();
		Intent city = shadowOf(host).getNextStartedActivity();
		assertEquals(XRoomListFixedActivity.class.getName(), city.getComponent().getClassName());
		assertEquals(2, city.getIntExtra("xroomtype", 0));

		host.findViewById(R.id.room_me).performClick();
		assertEquals(RoomScheduleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		((EditText) host.findViewById(R.id.hp_room_input_room)).setText("  ");
		host.findViewById(R.id.hp_room_sure).performClick();
		assertEquals(host.getString(R.string.room_number_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roomNumberAndPasswordEnterTheRoomAsTheSignedInUser() throws Exception {
		UserProfile2 owner = TestLogin.freshUser("房主");
		String roomId = String.valueOf(new RoomApi().createRoom("", "", "5678", owner.getId(), owner.getUserName(),
				owner.getChapterUrl(), "1", "密室").getRoomId());
		UserProfile2 me = TestLogin.freshUser("进房");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomHomeFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		((EditText) host.findViewById(R.id.hp_room_input_room)).setText(roomId);
		host.findViewById(R.id.hp_room_sure).performClick();
		View dialog = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) dialog.findViewById(R.id.room_dialog_password)).setText("5678");
		dialog.findViewById(R.id.room_dialog_sure).performClick();
		TestLogin.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent info = shadowOf(host).getNextStartedActivity();
		assertEquals(RoomInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(roomId, String.valueOf(((BookRecord) info.getSerializableExtra("roominfovo")).getRoomId()));
		assertTrue(backend.StubServer.ensureRunning().store.count("roomMembers",
				m -> m.s("room_id").equals(roomId) && m.s("user_id").equals(String.valueOf(me.getId()))) > 0);
	}
}
