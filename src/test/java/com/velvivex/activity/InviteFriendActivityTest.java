package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;
import com.velvivex.model.BookRecord;
import com.velvivex.util.SharePlatform;

/**
 * Job 66: choosing Renren signs in through the SDK stand-in, then opens the friend picker for the room.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

	@Test
	public void renrenChoiceSignsInAndOpensThePicker() {
		BookRecord room = new BookRecord();
		Intent start = new Intent().putExtra("roominfovo", room);
		InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, start).setup().get();
		activity.findViewById(R.id.invite_friend_renren).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InviteFriendSelectedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SharePlatform.renren, next.getSerializableExtra("invite_from"));
		assertEquals(room.getClass(), next.getSerializableExtra("roominfovo").getClass());
	}
}
