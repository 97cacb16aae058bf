/*
 * Signs a seed user in through the server API and stores it in the app's preferences. It also
 * polls a condition while running the main looper until the condition holds or the test fails.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.UserPrefs;

import java.util.concurrent.Callable;

/** Test support: signs a seed user in the way LoginMessageHandler saves a login, and waits on the main looper. */
final class ScreenTestSupport {

	static UserProfile2 login(String email, String password) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserProfile2 user = new ServerApi2().login(email, password);
		UserPrefs.saveUserWithThirdParty(ctx, user, "", "");
		UserPrefs.loadCurrentUser(ctx);
		return user;
	}

	/**
	 * Polls up to 600 times with 50 ms sleeps, about 30 s, idling the main looper between checks
	 * so posted callbacks run. The last call is asserted, so a timeout fails the test.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}
}
