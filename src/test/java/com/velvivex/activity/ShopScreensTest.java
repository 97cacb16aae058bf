/*
 * Exercises the shop screens for a freshly registered user. The currency tabs list goods, and
 * buying goes through the goods screen's confirm dialog. In my shop a prop and a bought theme are
 * put to use. Goods are bought through the UI or directly with ShopApi.pay, and outcomes are read
 * from toasts, rendered rows and the gold balance.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.GoldApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;

/**
 * The shop lists goods by currency, a theme and a prop are bought with gold (one fails for
 * want of gold), my shop lists the owned prop and the prop is used with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** A new user (the stand-in gives 50 gold, 100 credits), signed in. */
	static void newUser(String name) throws Exception {
		// nanoTime keeps every email unique, so registering never collides with users left on the
		// shared server by earlier tests or runs.
		String email = name + System.nanoTime() + "@test.example";
		new ServerApi2().register(email, "pw123456", "", "", "", "男", name, "", "", "android", "1.0", "dev", "14");
		ScreenTestSupport.login(email, "pw123456");
	}

	static String buy(GoodsActivity goods) throws Exception {
		// Cleared first, so the await below waits for this purchase's toast rather than one left
		// over from earlier.
		ShadowToast.reset();
		goods.findViewById(R.id.btGoodsBuy).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void shopListsByCurrencyAndBuysWithGold() throws Exception {
		newUser("shopper");
		Intent start = new Intent().putExtra("shopType", "shop");
		final ShopTwoActivity shop = Robolectric.buildActivity(ShopTwoActivity.class, start).setup().get();
		// propAdapter being set marks the first load as finished.
		await(() -> shop.propAdapter != null);
		assertEquals(1, shop.themeGrid.getAdapter().getCount());
		assertEquals("积分主题", ((MediaInfo2) shop.themeGoodsCache.get(0)).getName());

		// The gold tab reloads the lists; allAdapter being set marks that load.
		shop.findViewById(R.id.ibShopTwoGold).performClick();
		await(() -> shop.allAdapter != null);
		assertEquals("粉色主题", ((MediaInfo2) shop.themeGoodsCache.get(0)).getName());
		assertEquals(1, shop.propGrid.getAdapter().getCount());

		// a theme of 100 gold: the new user's 50 gold is not enough
		shop.themeGrid.performItemClick(null, 0, 0);
		Intent theme = shadowOf(shop).getNextStartedActivity();
		GoodsActivity themeScreen = Robolectric.buildActivity(GoodsActivity.class, theme).setup().get();
		assertEquals("100金币", ((TextView) themeScreen.findViewById(R.id.tvGoodsPrice)).getText().toString());
		assertEquals("金币不足", buy(themeScreen));

		// the horn (a prop) of 20 gold
		shop.propGrid.performItemClick(null, 0, 0);
		Intent prop = shadowOf(shop).getNextStartedActivity();
		assertEquals(GoodsOtherActivity.class.getName(), prop.getComponent().getClassName());
		// GoodsOtherActivity is held as a GoodsActivity, so buy works on it as on the theme
		// screen.
		GoodsActivity propScreen = Robolectric.buildActivity(GoodsOtherActivity.class, prop).setup().get();
		assertEquals("购买成功", buy(propScreen));
		// 50 gold minus the 20-gold prop leaves 30, read back from the server rather than from the
		// screen.
		assertEquals(30, new GoldApi().getUserGold("" + AppConfig.userId).getGold());
	}

	@Test
	public void myShopListsTheOwnedPropAndUsesIt() throws Exception {
		newUser("horner");
		// Buys good 1 on the server directly, so my shop has a prop to list; "true" is the success
		// reply.
		assertEquals("true", new ShopApi().pay(AppConfig.userId, 1));
		Intent start = new Intent().putExtra("shopType", "myShop");
		final ShopTwoActivity shop = Robolectric.buildActivity(ShopTwoActivity.class, start).setup().get();
		await(() -> shop.allAdapter != null);
		assertEquals(1, shop.propGrid.getAdapter().getCount());

		shop.propGrid.performItemClick(null, 0, 0);
		Intent use = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShopUsePropActivity.class.getName(), use.getComponent().getClassName());
		final ShopUsePropActivity useScreen = Robolectric.buildActivity(ShopUsePropActivity.class, use).setup().get();
		assertEquals("喇叭道具说明", ((TextView) useScreen.findViewById(R.id.tvSUPName)).getText().toString());
		((EditText) useScreen.findViewById(R.id.etSUPSpeakInfo)).setText("大家好");
		// Reset before the use click, so the assertion after finishing sees only this toast.
		ShadowToast.reset();
		useScreen.findViewById(R.id.btSUPUse).performClick();
		// The screen finishes after a successful use, which marks the end of the request.
		await(() -> useScreen.isFinishing());
		assertEquals("使用成功", ShadowToast.getTextOfLatestToast());

		// a theme of 50 credits lasts the 30 days its price says; once used, its row shows the in-use mark
		assertEquals("true", new ShopApi().pay(AppConfig.userId, 3));
		// A new screen with the same myShop intent picks up the newly paid theme.
		final ShopTwoActivity mine = Robolectric.buildActivity(ShopTwoActivity.class, start).setup().get();
		await(() -> mine.propAdapter != null);
		// 30 * 86400000L is 2,592,000,000 ms, beyond int range, hence the long literal; the date
		// is formatted as MM-dd to match the row.
		String due = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		assertTrue(((TextView) theme(mine).findViewById(R.id.tvSTIGoodsExpires)).getText().toString().startsWith("于" + due));
		mine.themeGrid.performItemClick(null, 0, 0);
		// Confirming the dialog puts the theme in use.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// theme() renders a fresh row on every poll, so the check sees the adapter's current data.
		await(() -> theme(mine).findViewById(R.id.ivSTIGoodsUse).getVisibility() == View.VISIBLE);
	}

	/**
	 * getView with no convertView inflates a new row from the data at position 0.
	 */
	static View theme(ShopTwoActivity shop) {
		return shop.themeGrid.getAdapter().getView(0, null, shop.themeGrid);
	}
}
