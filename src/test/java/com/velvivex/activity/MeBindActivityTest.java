/*
 * Covers MeBindActivity in both directions. The first test binds new Sina and QQ accounts for a
 * freshly created user, then logs in with QQ and expects to be that user. The second test unbinds
 * a QQ account whose token is already in the QQConfig preferences and checks that the token is
 * gone. The second test does not start the server.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;

/**
 * Binding Sina and QQ succeeds and the QQ account then logs in; a bound QQ account shows as bound;
 * confirming the unbind dialog clears its tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeBindActivityTest {

	/** Sina and QQ bound to a signed-in user; QQ login with that account then opens home as that user. */
	@Test
	public void boundQqAccountLogsIn() throws Exception {
		backend.StubServer.ensureRunning();
		UserProfile2 me = TestLogin.freshUser("绑定");
		com.weibo.sdk.android.StandInStore.accountUid = 0; // new Sina and QQ accounts
		com.tencent.tauth.StandInStore.openIds.clear();
		MeBindActivity activity = Robolectric.buildActivity(MeBindActivity.class).setup().get();
		// Each row is bound in turn, and the toast is reset first so the wait matches this row's
		// 绑定成功.
		for (int row : new int[] { R.id.me_bind_sina, R.id.me_bind_qq }) {
			ShadowToast.reset();
			activity.findViewById(row).performClick();
			TestLogin.waitFor(() -> ShadowToast.showedToast("绑定成功"));
			assertTrue(ShadowToast.showedToast("绑定成功"));
		}

		// Clearing userId means only the QQ login can set it again; matching me.getId() afterwards
		// shows the bound account led back to this user.
		AppConfig.userId = 0;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		TestLogin.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(me.getId(), AppConfig.userId);
	}

	@Test
	public void boundQqIsUnboundAfterConfirming() {
		Context context = RuntimeEnvironment.getApplication();
		// The stored QQAccessToken is what makes the screen show QQ as bound when it is created.
		context.getSharedPreferences("QQConfig", Context.MODE_APPEND).edit().putString("QQAccessToken", "tok")
				.commit();
		MeBindActivity activity = Robolectric.buildActivity(MeBindActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.me_bind_qq_status).getVisibility());

		activity.findViewById(R.id.me_bind_qq).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The unbind's effects are posted to the main looper, so it is idled before the row and
		// preferences are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, activity.findViewById(R.id.me_bind_qq_status).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.me_bind_qq_arrow).getVisibility());
		assertFalse(context.getSharedPreferences("QQConfig", Context.MODE_APPEND).contains("QQAccessToken"));
	}
}
