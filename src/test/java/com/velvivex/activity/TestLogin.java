/*
 * Shared test helpers. freshUser registers a user through ServerApi2 with a unique email and
 * nickname, then calls logIn. logIn signs in, saves the user through UserPrefs and reloads it as
 * the current user, so app screens see someone signed in. waitFor pumps the main looper between
 * short sleeps and returns without failing when time runs out, so a caller's next assertion
 * catches a condition that never came true.
 */
package com.velvivex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.UserPrefs;

/**
 * Test support: a user registered and logged in through the app's own api calls, saved the way the
 * login screen saves it; and a wait that runs the main looper until a condition holds (up to 10 s).
 */
public final class TestLogin {

	/**
	 * Only static helpers, so no instances.
	 */
	private TestLogin() {
	}

	/** A new user (nickname nick plus a short suffix, introduction "我是" + nick), logged in. */
	public static UserProfile2 freshUser(String nick) throws Exception {
		return freshUser(nick, "");
	}

	/** A new user with the head image at that server path, signed in. */
	public static UserProfile2 freshUser(String nick, String headImage) throws Exception {
		// nanoTime keeps emails distinct between calls in one run, so register never meets a
		// duplicate.
		String email = "u" + System.nanoTime() + "@test.example";
		// nanoTime % 100000000 adds at most eight digits to the nickname, which keeps it unique
		// while staying short.
		new ServerApi2().register(email, "pw123456", "", "", "", "女", nick + System.nanoTime() % 100000000, "我是" + nick, headImage,
				"android", "1.0", "dev", "14");
		return logIn(email, "pw123456");
	}

	public static UserProfile2 logIn(String email, String password) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserProfile2 user = new ServerApi2().login(email, password);
		// saveUser must run before loadCurrentUser, because the load reads what was just saved.
		UserPrefs.saveUser(context, user);
		UserPrefs.loadCurrentUser(context);
		return user;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 20 ms sleep followed by idling the main looper; the loop stops
		// as soon as the condition holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
