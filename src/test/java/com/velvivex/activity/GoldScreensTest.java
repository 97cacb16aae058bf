package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alipay.standin.AlipayApp;
import com.velvivex.R;
import com.velvivex.api.GoldApi;
import com.velvivex.util.AppConfig;

/**
 * My gold shows the balance and the recharge items; a gold recharge goes through the Alipay
 * stand-in, which answers unpaid: the app shows the failure and the gold stays as it was. The paid branch
 * (set only by this test) submits the encrypted pay key to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@After
	public void unpaid() {
		AlipayApp.setPaidForTest(false);
	}

	@Test
	public void myGoldShowsBalanceAndRechargeItems() throws Exception {
		Intent start = new Intent().putExtra("userId", 1431).putExtra("userHeadURL", "").putExtra("golds", "1200")
				.putExtra("wealthLevel", "1").putExtra("wealthImageURL", "");
		final MeGoldActivity gold = Robolectric.buildActivity(MeGoldActivity.class, start).setup().get();
		assertEquals("1200", ((TextView) gold.findViewById(R.id.tvMGGoldValue)).getText().toString());
		await(() -> gold.goldAdapter != null);
		assertEquals(2, gold.goldAdapter.getCount());
		gold.findViewById(R.id.ibMGShop).performClick();
		Intent shop = shadowOf(gold).getNextStartedActivity();
		assertEquals(ShopTwoActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("shop", shop.getStringExtra("shopType"));
	}

	/** Opens the gold recharge, taps the first item (6 yuan, 60 gold) and waits for the Alipay answer. */
	static ShopReachargeGoldActivity recharge() throws Exception {
		final ShopReachargeGoldActivity screen = Robolectric.buildActivity(ShopReachargeGoldActivity.class).setup().get();
		await(() -> screen.rechargeAdapter != null);
		View row = screen.rechargeAdapter.getView(0, null, screen.rechargeGrid);
		Button pay = (Button) row.findViewById(R.id.btSRGIMoney);
		assertEquals("￥6.00", pay.getText().toString());
		ShadowDialog.reset();
		pay.performClick();
		return screen;
	}

	static String alertText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Waits as ScreenTestSupport.await does; returns the longest one turn of the main looper took, in ms. */
	static long awaitTimingTurns(Callable<Boolean> done) throws Exception {
		long slowest = 0;
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			long start = System.nanoTime();
			ShadowLooper.idleMainLooper();
			slowest = Math.max(slowest, (System.nanoTime() - start) / 1000000);
		}
		assertTrue(done.call());
		return slowest;
	}

	/** The failure shows and the gold stays; the 1.5 s before Alipay opens pass off the UI thread. */
	@Test
	public void unpaidRechargeShowsTheFailureAndKeepsTheGold() throws Exception {
		ShopScreensTest.newUser("payer");
		recharge();
		assertTrue(awaitTimingTurns(() -> "支付失败。交易状态码:6001".equals(alertText())) < 1400);
		assertEquals(50, new GoldApi().getUserGold("" + AppConfig.userId).getGold());
	}

	@Test
	public void paidRechargeSubmitsThePayKey() throws Exception {
		ShopScreensTest.newUser("paid");
		AlipayApp.setPaidForTest(true);
		final ShopReachargeGoldActivity screen = recharge();
		ShadowToast.reset();
		await(() -> "金币充值成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(110, new GoldApi().getUserGold("" + AppConfig.userId).getGold());
		assertEquals("", screen.getSharedPreferences("userPayGoldMessage", Context.MODE_PRIVATE).getString("PayGoldMessage", ""));
	}
}
