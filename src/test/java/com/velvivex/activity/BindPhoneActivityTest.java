package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;

/**
 * Job 11: the number typed is checked by BindPhoneCheckThread; only the replies "true"/"false" bind
 * or fail, anything else is shown back and the verify screen is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@Test
	public void numberIsShownBackWithoutVerifying() throws Exception {
		BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.bind_phone_number)).setText("13800000000");
		activity.findViewById(R.id.bind_phone_submit).performClick();
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("13800000000", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
