package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.velvivex.R;

/**
 * Job 9: a bound QQ account shows as bound; confirming the unbind dialog clears its tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeBindActivityTest {

	@Test
	public void boundQqIsUnboundAfterConfirming() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("QQConfig", Context.MODE_APPEND).edit().putString("QQAccessToken", "tok")
				.commit();
		MeBindActivity activity = Robolectric.buildActivity(MeBindActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.me_bind_qq_status).getVisibility());

		activity.findViewById(R.id.me_bind_qq).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, activity.findViewById(R.id.me_bind_qq_status).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.me_bind_qq_arrow).getVisibility());
		assertFalse(context.getSharedPreferences("QQConfig", Context.MODE_APPEND).contains("QQAccessToken"));
	}
}
