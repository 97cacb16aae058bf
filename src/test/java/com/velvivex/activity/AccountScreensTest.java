package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;

/**
 * Change the password from the bind screen; a first Sina login goes on to complete the
 * profile, which registers the user on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	private static MeUpadatePasswordActivity changePassword(String userName, String old, String fresh) throws Exception {
		MeBindActivity bind = Robolectric.buildActivity(MeBindActivity.class, new Intent().putExtra("userName", userName))
				.setup().get();
		bind.findViewById(R.id.me_bind_password).performClick();
		final MeUpadatePasswordActivity screen = Robolectric.buildActivity(MeUpadatePasswordActivity.class,
				shadowOf(bind).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.etUPOldPassword)).setText(old);
		((EditText) screen.findViewById(R.id.etUPNewPassworrd)).setText(fresh);
		((EditText) screen.findViewById(R.id.etUPConfirmPassword)).setText(fresh);
		ShadowToast.reset();
		screen.findViewById(R.id.btUPConfirm).performClick();
		TestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return screen;
	}

	/** The password change after a restart: the prefs keep the sign-in, the new process has no user id until the home page. */
	@Test
	public void passwordIsChangedAfterARestart() throws Exception {
		UserProfile2 me = TestLogin.freshUser("换密");
		AppConfig.userId = AppConfig.currentUserId = AppConfig.loginUserId = 0;
		Robolectric.buildActivity(HomePageActivity.class).setup();
		List<URI> asked = new CopyOnWriteArrayList<URI>();
		MeUpadatePasswordActivity screen = Screens.noteAddresses(asked, () -> changePassword(me.getUserName(), "pw123456", "newpw789"));
		// the passwords go in the request body, not in the address
		assertTrue(asked.toString(), asked.toString().contains("updatePassword.htm") && !asked.toString().contains("Password="));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(me.getId(), new ServerApi2().login(me.getUserName(), "newpw789").getId());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		UserProfile2 me = TestLogin.freshUser("错密");
		MeUpadatePasswordActivity screen = changePassword(me.getUserName(), "nottheone", "newpw789");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	/** Sina sign-in of an unknown account opens PaddDataActivity; 男 chosen, finishing registers and goes home. */
	@Test
	public void firstSinaLoginCompletesTheProfile() throws Exception {
		com.weibo.sdk.android.StandInStore.accountUid = 0; // a Sina account this backend has not seen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_sina).performClick();
		// SocialLoginThread opens it from its own thread, so it shows on the application
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		TestLogin.waitFor(() -> app.peekNextStartedActivity() != null);
		Intent padd = app.getNextStartedActivity();
		assertEquals(PaddDataActivity.class.getName(), padd.getComponent().getClassName());

		PaddDataActivity screen = Robolectric.buildActivity(PaddDataActivity.class, padd).setup().get();
		screen.findViewById(R.id.llPDSex).performClick(); // the sex wheel opens on its first entry, 男
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btDLSConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("男", ((TextView) screen.findViewById(R.id.tvPDSexValue)).getText().toString());
		String email = "sina" + System.nanoTime() + "@velvivex.test"; // the screen takes a 2-4 letter top domain
		((EditText) screen.findViewById(R.id.etPDNickName)).setText("新浪" + System.nanoTime() % 1000);
		((EditText) screen.findViewById(R.id.etPDEmail)).setText(email);
		((EditText) screen.findViewById(R.id.etPDPassword)).setText("pw123456");
		screen.findViewById(R.id.btPDFinish).performClick();
		TestLogin.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(HomePageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		int id = screen.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).getInt("uId", 0);
		assertEquals(id, AppConfig.loginUserId);
		UserProfile2 thirdUser = new ServerApi2().thirdLogin("sina", padd.getStringExtra("thirdId"), "t");
		assertNotNull(thirdUser);
		assertEquals(id, thirdUser.getId());
		assertEquals("男", backend.StubServer.ensureRunning().store.user(String.valueOf(id)).s("user_sex"));
	}
}
