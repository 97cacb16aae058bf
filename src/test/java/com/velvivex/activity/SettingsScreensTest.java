/*
 * Drives the settings screen, the feedback chat, the about screen's update check, the recommended
 * apps list and the protocol page against backend.StubServer. Screens are built with Robolectric
 * and taps go through their views. Outcomes are read from toasts, shared preferences, started
 * intents and the server's store or API.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.ServerApi;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.AppConfig;

/**
 * Settings (the stranger-letters switch is sent to the server; the entries open feedback,
 * about, recommended apps and the user protocol), feedback to the app's account, about's version check,
 * the recommended apps and the protocol page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/**
	 * A touch-down at time 0 and a touch-up 10 ms later at (1,1), so a view that reacts to touch
	 * events rather than performClick toggles as under a finger.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Each call consumes the next started intent, so entries must be checked in the order they are
	 * clicked.
	 */
	static String opened(MeSetUpActivity setup, int entry) {
		setup.findViewById(entry).performClick();
		return shadowOf(setup).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void strangerLettersSwitchIsSavedByTheServerAndEntriesOpen() throws Exception {
		// A fresh signed-in user, so the switch is allowed and the server has this user to update.
		ShopScreensTest.newUser("setter");
		final MeSetUpActivity setup = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
		tap(setup.findViewById(R.id.toggleFWI)); // on (the default) -> off: letters from friends only
		// The switch's value lands in the wmusicSetup preferences as the string "false"; await
		// polls it while the looper runs.
		await(() -> "false".equals(setup.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE).getString("FWI", "")));
		assertEquals("仅关注好友可私信你设置成功", ShadowToast.getTextOfLatestToast());
		// The server's store holds "F" under the signed-in user's id, so the request reached the
		// backend and not only local preferences.
		assertEquals("F", backend.StubServer.ensureRunning().store.user(String.valueOf(com.velvivex.util.AppConfig.userId)).s("is_send"));

		assertEquals(AppRecommendActivity.class.getName(), opened(setup, R.id.LLMSApp));
		assertEquals(AboutActivity.class.getName(), opened(setup, R.id.llMSAbout));
		assertEquals(UseProtocolActivity.class.getName(), opened(setup, R.id.llMSPermission));
	}

	@Test
	public void strangerLettersNeedALogin() throws Exception {
		// Without newUser the tap is refused at once, so the toast is read with no wait.
		final MeSetUpActivity setup = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
		tap(setup.findViewById(R.id.toggleFWI));
		assertEquals("该设置只有在登录后才能设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensTheChatWithTheAppAccount() throws Exception {
		ShopScreensTest.newUser("feedback");
		MeSetUpActivity setup = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
		setup.findViewById(R.id.llMSFeedback).performClick();
		Intent chat = shadowOf(setup).getNextStartedActivity();
		// 1430 is the app account the feedback entry opens a chat with, checked again on the
		// server below.
		assertEquals(1430, chat.getIntExtra("friendId", 0));
		assertEquals("无限唱", chat.getStringExtra("friendname"));
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		await(() -> ChatScreensTest.loaded(a));
		// nanoTime makes the text unique, so messages left on the shared server by earlier runs
		// cannot satisfy the checks.
		String text = "意见" + System.nanoTime();
		((EditText) a.findViewById(R.id.chat_input_content)).setText(text);
		a.findViewById(R.id.chat_send_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> ChatScreensTest.rowShows(a, text)); // first as listed before the send returns
		// The server is queried only after the last message's state reaches 1.
		await(() -> a.messages.get(a.messages.size() - 1).getState() == 1);
		boolean stored = false;
		// Scans the user's first 20 private messages for one with 1430 carrying exactly this text;
		// OR-ing keeps any single match.
		for (Object o : new ServerApi().getPrivateMsg(AppConfig.userId, "", 0, 20))
			stored |= ((ChatMessage) o).getWithId() == 1430 && text.equals(((ChatMessage) o).getMessageInfo());
		assertTrue(stored);
	}

	@Test
	public void aboutOffersTheServersVersion() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.aboutUpdate).performClick();
		// the stand-in's version row is named "2.60", the app asks with "2.6.0": an update is offered
		await(() -> "修复若干问题".equals(GoldScreensTest.alertText()));
	}

	@Test
	public void recommendedAppsListAndOpenTheLink() throws Exception {
		final AppRecommendActivity apps = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
		// The list fills asynchronously; the server offers one app.
		await(() -> apps.appList.size() == 1);
		android.widget.ListView list = (android.widget.ListView) apps.findViewById(R.id.appRecommendList);
		// A click on position 0 starts a view intent for that app's link.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.stage.example/apps/1", open.getDataString());
	}

	@Test
	public void protocolPageLoadsTheTerms() {
		UseProtocolActivity page = Robolectric.buildActivity(UseProtocolActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webVUseProtocol);
		assertEquals("http://www.stage-portal.example/servicesContent.jsp", shadowOf(web).getLastLoadedUrl());
	}
}
