package com.velvivex.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.activity.RoomScheduleActivity;
import com.velvivex.activity.XRoomListFixedActivity;

/**
 * Job 55: the rooms tab. Its tiles open the room screens with the extras they expect; an empty room
 * number is refused; with no room of mine the "me" tile opens the schedule screen.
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
}
