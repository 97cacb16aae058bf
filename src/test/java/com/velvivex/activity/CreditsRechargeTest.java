/*
 * Covers two routes into ShopRechargeActivity, each for a user made by ShopScreensTest.newUser,
 * whose id the tests then read from AppConfig.userId. One opens MeCreditsActivity, follows its
 * recharge button, waits for the price grid, taps the first price and waits for the
 * payment-failure alert, then reads the credits back from the server. The other opens
 * ShopActivity, waits for its goods, checks the recharge button's target and then takes the
 * controller through pause, stop and destroy.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;

/**
 * My credits opens the credits recharge; the Alipay stand-in answers unpaid, so the app shows the
 * failure and the credits stay as they were. The old shop lists the credit goods and opens the same recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditsRechargeTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void myCreditsOpensCreditsRechargeWhichStaysUnpaid() throws Exception {
		ShopScreensTest.newUser("credits");
		// The "credits" extra only feeds the screen; the final check reads the credits from the
		// server, which must match it.
		Intent start = new Intent().putExtra("userId", AppConfig.userId).putExtra("userHeadURL", "").putExtra("credits", "100");
		MeCreditsActivity credits = Robolectric.buildActivity(MeCreditsActivity.class, start).setup().get();
		credits.findViewById(R.id.me_credits_recharge).performClick();
		Intent next = shadowOf(credits).getNextStartedActivity();
		assertEquals(ShopRechargeActivity.class.getName(), next.getComponent().getClassName());

		final ShopRechargeActivity recharge = Robolectric.buildActivity(ShopRechargeActivity.class, next).setup().get();
		// The recharge choices load off the main thread, so the adapter is null until that load
		// lands.
		await(() -> recharge.rechargeAdapter != null);
		View row = recharge.rechargeAdapter.getView(0, null, recharge.rechargeGrid);
		Button pay = (Button) row.findViewById(R.id.btSRMoney);
		assertEquals("￥1.00", pay.getText().toString());
		// Resetting the dialog record means the alert text read next can only come from this tap.
		ShadowDialog.reset();
		pay.performClick();
		assertTrue(GoldScreensTest.awaitTimingTurns(() -> "支付失败。交易状态码:6001".equals(GoldScreensTest.alertText())) < 1400); // the wait before Alipay is off the UI thread
		// A fresh user's server-side credits read "100"; the unpaid recharge must leave them
		// unchanged.
		assertEquals("100", new ServerApi2().getUserInfo(AppConfig.userId, AppConfig.userId).getCredits());
	}

	@Test
	public void oldShopListsCreditGoodsAndOpensCreditsRecharge() throws Exception {
		ShopScreensTest.newUser("oldshop");
		ActivityController<ShopActivity> screen = Robolectric.buildActivity(ShopActivity.class).setup();
		final ShopActivity shop = screen.get();
		// The shop's goods arrive asynchronously; the adapter is set only once they have loaded.
		await(() -> shop.propAdapter != null);
		assertEquals("积分主题", ((MediaInfo2) shop.themeGoodsCache.get(0)).getName());
		shop.findViewById(R.id.btShopRecharge).performClick();
		assertEquals(ShopRechargeActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		// leaving the shop takes it off the app-wide list of running screens
		screen.pause().stop().destroy();
		assertFalse(BaseActivity.runningActivities.contains(shop));
	}
}
