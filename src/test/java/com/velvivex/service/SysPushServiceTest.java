/*
 * Checks that the push timer tasks post a notification only for items newer than those the app has
 * stored. Each test writes a user id under uId in the wmusicUserLogin preferences and stores the
 * letters or system notices already on the server in MessageStore. It then makes one new item on
 * the server, runs a single timer cycle by hand and inspects the NotificationManager shadow. The
 * stored items are the baseline: without them every old item would count as new. A pause of just
 * over a second comes before each new item because the server's times have whole seconds.
 */
package com.velvivex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.activity.HomePageActivity;
import com.velvivex.activity.TestLogin;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.UserProfile2;

/** The polling push posts a notification for a new private letter; it opens the home page. */
@RunWith(RobolectricTestRunner.class)
public class SysPushServiceTest {

	/**
	 * Runs once before any test in the class, so the API calls below have a server.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void newLetterWhileInBackgroundPostsANotification() throws Exception {
		ServerApi api = new ServerApi();
		// This first letter from 1432 to 1431 becomes part of the stored baseline below, not a new
		// item.
		api.sendMsgReturnTime(1432, "1431", "早上好", 2, 0, "1", "android", "m", "14");
		SysPushService service = Robolectric.buildService(SysPushService.class).create().startCommand(0, 1).get();
		// commit() writes synchronously, unlike apply(), so the id is there when the task runs
		// right after.
		service.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).edit().putInt("uId", 1431).commit();
		// the letters the app has already stored: the push asks only for newer ones
		for (Object o : api.getPrivateMsg(1431, "", 0, 20))
			MessageStore.getInstance(service).insertLetter((ChatMessage) o);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// run() is called on the test thread, with no timer. Nothing is newer than the stored
		// letters yet, so no notification.
		new SysPushTimerTask(service).run(); // one 60 s cycle
		assertEquals(0, shadowOf(nm).size());

		Thread.sleep(1100); // the server's times have whole seconds
		api.sendMsgReturnTime(1432, "1431", "在吗", 2, 0, "1", "android", "m", "14");
		new SysPushTimerTask(service).run();
		// Only the letter sent after the pause is newer than the stored ones, giving exactly one
		// notification.
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您收到了一条私信", n.tickerText);
		// The shadow of the PendingIntent gives back the Intent it wraps, whose component names
		// the screen a tap opens.
		assertEquals(HomePageActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** A new follower (a system notice of type 3) while in the background brings its notification. */
	@Test
	public void newFollowerWhileInBackgroundPostsANotification() throws Exception {
		// Two fresh users, so the letters and notices of user 1431 above don't mix into this test.
		UserProfile2 fan = TestLogin.freshUser("粉丝"), me = TestLogin.freshUser("歌手");
		SysPushService service = Robolectric.buildService(SysPushService.class).create().get();
		service.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).edit().putInt("uId", me.getId()).commit();
		// the notices the app has already stored: the push asks only for newer ones
		for (Object o : new ServerApi().getSysMsg("", 0, 20, me.getId()))
			MessageStore.getInstance(service).insertLetter((ChatMessage) o);
		Thread.sleep(1100);
		// The notice body joins the fan's nickname and id with the run of separators shown; the
		// fan and me ids pick who follows whom.
		new FriendshipApi().addFriendship(String.valueOf(fan.getId()), me.getId(), fan.getNickName() + "开始关注你了||||||||" + fan.getId());
		new SysPushTimerTask(service).run();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("刚刚有人关注了你", shadowOf(nm).getAllNotifications().get(0).tickerText);
	}

	/** The guardian's own check pushes a new follower, then a new letter, though the followed feed was never loaded. */
	@Test
	public void guardianPushesAFollowerAndALetterWithoutTheFollowedFeed() throws Exception {
		UserProfile2 friend = TestLogin.freshUser("朋友"), me = TestLogin.freshUser("歌手");
		ServerApi api = new ServerApi();
		SysPushServiceGuardian guardian = Robolectric.buildService(SysPushServiceGuardian.class).create().get();
		guardian.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE).edit().putInt("uId", me.getId()).commit();
		MessageStore store = MessageStore.getInstance(guardian);
		// Emptying follows and letters first leaves only this user's items as the baseline,
		// whatever earlier tests stored.
		store.clearFollows();
		store.clearLetters();
		for (Object o : api.getSysMsg("", 0, 20, me.getId()))
			store.insertLetter((ChatMessage) o);
		NotificationManager nm = (NotificationManager) guardian.getSystemService(Context.NOTIFICATION_SERVICE);
		Thread.sleep(1100);
		new FriendshipApi().addFriendship(String.valueOf(friend.getId()), me.getId(), friend.getNickName() + "开始关注你了||||||||" + friend.getId());
		// A single cycle of the guardian's own task, with no SysPushService and no followed feed
		// ever loaded.
		new GuardianPushTimerTask(guardian).run();
		assertEquals("刚刚有人关注了你", shadowOf(nm).getAllNotifications().get(0).tickerText);

		api.sendMsgReturnTime(friend.getId(), String.valueOf(me.getId()), "你好", 2, 0, "1", "android", "m", "14");
		// The first letter is stored as known before the pause, so only the second one counts as
		// new.
		for (Object o : api.getPrivateMsg(me.getId(), "", 0, 20))
			store.insertLetter((ChatMessage) o);
		Thread.sleep(1100);
		api.sendMsgReturnTime(friend.getId(), String.valueOf(me.getId()), "在吗", 2, 0, "1", "android", "m", "14");
		new GuardianPushTimerTask(guardian).run();
		assertEquals("您收到了一条私信", shadowOf(nm).getAllNotifications().get(0).tickerText);
	}
}
