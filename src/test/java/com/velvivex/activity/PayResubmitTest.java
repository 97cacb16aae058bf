/*
 * Checks that paid recharges left in preferences are sent again when SplashActivity starts. Two
 * encrypted records, one for gold and one for credits, are written through UserPrefs in
 * dash-separated form starting with the user id. The splash then launches with auto-update off,
 * and the test waits for both preference keys to vanish before reading balances back from the
 * server.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.api.GoldApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.payment.DesCipher;
import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;

/**
 * Pay keys of paid recharges that never reached the server (saved as the pay threads save them)
 * are submitted again when the app starts; the server credits them and the app clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResubmitTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void splashResubmitsUnconfirmedPayKeys() throws Exception {
		ShopScreensTest.newUser("resubmit");
		final Context ctx = RuntimeEnvironment.getApplication();
		long trade = System.nanoTime();
		// nanoTime gives a trade number no earlier run has used.
		UserPrefs.savePayGoldMessage(ctx, DesCipher.encryptString(AppConfig.userId + "-1-1-" + trade + "-60"));
		UserPrefs.savePayMessage(ctx, DesCipher.encryptString(AppConfig.userId + "-1-1-c" + trade + "-100"));

		ctx.getSharedPreferences("config", 0).edit().putBoolean("autoupdate", false).commit(); // no update check
		Robolectric.buildActivity(SplashActivity.class).setup();
		final SharedPreferences gold = ctx.getSharedPreferences("userPayGoldMessage", Context.MODE_PRIVATE);
		final SharedPreferences credits = ctx.getSharedPreferences("userPayMessage", Context.MODE_PRIVATE);
		// Both keys vanishing means the app has resubmitted and cleared the records; balances are
		// read only after that.
		await(() -> !gold.contains("PayGoldMessage") && !credits.contains("PayMessage"));
		// The expected 110 gold and 200 credits take in the 60 and 100 that end the two records.
		assertEquals(110, new GoldApi().getUserGold("" + AppConfig.userId).getGold());
		assertEquals("200", new ServerApi2().getUserInfo(AppConfig.userId, AppConfig.userId).getCredits());
	}
}
