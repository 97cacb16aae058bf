/*
 * Registers a new account through ServerApi2, then fills LoginActivity's account and password
 * fields, clicks submit and checks the toast, whether the screen finishes, and what lands in the
 * "wmusicUserLogin" preferences. The result comes back asynchronously, so the login helper polls
 * for a toast while running the main looper. Each test builds its email from System.nanoTime so
 * that repeated runs never register an address that already exists.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;

/**
 * Account login through LoginActivity against the backend stand-in (stubs/server; hosts resolve
 * via -Djdk.net.hosts.file).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once for the class, before any test's register call reaches the backend over the
		// network.
		backend.StubServer.ensureRunning();
	}

	private LoginActivity login(String email, String password) throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_account)).setText(email);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		// Clears any toast left by an earlier test, which would otherwise end the wait loop at
		// once.
		ShadowToast.reset();
		activity.findViewById(R.id.login_submit).performClick();
		// LoginThread answers resultHandler on the main looper
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			// Waits at most 250 × 20 ms, about 5 s. If no toast appears, it still returns, and the
			// caller's assertions fail.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void accountLoginSavesTheUserAndCloses() throws Exception {
		String email = "login" + System.nanoTime() + "@test.example";
		new ServerApi2().register(email, "pw123456", "", "", "", "男", "登录者", "", "", "android", "1.0", "dev", "14");
		LoginActivity activity = login(email, "pw123456");
		assertEquals("欢迎回来，登录者", ShadowToast.getTextOfLatestToast());
		// A successful login closes the screen on its own.
		assertTrue(activity.isFinishing());
		assertEquals("登录者", activity.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE)
				.getString("uNickName", null));
		// and its upload count (none yet)
		assertEquals("0", activity.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).getString("uUploadNum", null));
	}

	@Test
	public void wrongPasswordStaysOnTheScreen() throws Exception {
		String email = "loginbad" + System.nanoTime() + "@test.example";
		new ServerApi2().register(email, "pw123456", "", "", "", "女", "输错者", "", "", "android", "1.0", "dev", "14");
		LoginActivity activity = login(email, "wrong");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// On a refused login the screen stays open for another try.
		assertFalse(activity.isFinishing());
	}
}
