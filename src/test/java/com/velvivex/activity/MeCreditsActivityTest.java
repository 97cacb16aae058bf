/*
 * Opens MeCreditsActivity with the extras the profile page passes and checks that the credits
 * string is shown unchanged.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;

/**
 * The credits passed by the profile page are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MeCreditsActivityTest {

	@Test
	public void showsTheCreditsPassedIn() {
		// User id 7 and the empty head URL only fill the other expected extras; the assertion
		// reads back credits alone.
		Intent start = new Intent().putExtra("userId", 7).putExtra("userHeadURL", "").putExtra("credits", "120");
		MeCreditsActivity activity = Robolectric.buildActivity(MeCreditsActivity.class, start).setup().get();
		assertEquals("120", ((TextView) activity.findViewById(R.id.me_credits_value)).getText().toString());
	}
}
