/*
 * Robolectric tests that drive app start and the home screen against the StubServer backend,
 * started once for the class. The splash screen chooses between the first-run guide and home,
 * makes the launcher shortcut, and shows an upgrade dialog when the server's versions table has a
 * newer row. The home screen loads the hall list and opens both sliding menus, and the crash
 * handler writes a log file that it later uploads as feedback. Work that reaches the server runs
 * off the main thread. Every check therefore goes through waitFor, which pumps the main looper and
 * yields real time, and nextStarted, which takes started intents in order.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StubServer;
import com.velvivex.R;
import com.velvivex.crash.CrashHandler;

/**
 * The app process, splash (the launcher label and shortcut read the app's name), first-run guide,
 * home shell, left menu and hall, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	/**
	 * Kept static so tests can seed and read rows in server.store, which every test in the class
	 * shares.
	 */
	private static StubServer server;

	@BeforeClass
	public static void backend() throws Exception {
		server = StubServer.ensureRunning();
	}

	/**
	 * Checks once before any waiting, so a condition that already holds costs nothing; after the
	 * last round a false condition fails the test with "timed out".
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Robolectric's clock (and its Thread.sleep) is fake inside the sandbox, so the wait counts rounds of
		// real parking while the app's threads talk to the stand-in.
		boolean ok = done.getAsBoolean();
		// At most 300 rounds of 50 ms real parking, so a wait lasts about 15 s of real time and
		// advances the fake clock by about 30 s.
		for (int round = 0; round < 300 && !ok; round++) {
			// Runs every main-thread task that falls due within the next 100 ms of fake time,
			// including callbacks that worker threads posted after their server calls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Parks the test thread for real time, which the fake clock does not affect, so the
			// app's worker threads get time to finish their network calls.
			java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
			ok = done.getAsBoolean();
		}
		assertTrue("timed out", ok);
	}

	/**
	 * A one-element array lets the lambda keep the intent it found; each getNextStartedActivity
	 * call removes that intent from the queue, so successive calls return later starts in order.
	 */
	private static Intent nextStarted() throws InterruptedException {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstRunGoesThroughTheGuideAndLaterRunsGoHome() throws Exception {
		// A fresh app has no first-run record, so the splash screen must hand over to the guide
		// activity.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent guide = nextStarted();
		assertEquals(UseTwoAcitvity.class.getName(), guide.getComponent().getClassName());

		Activity guideScreen = Robolectric.buildActivity(UseTwoAcitvity.class, guide).setup().get();
		// The pager's first page handles the touch that ends the guide.
		View page = ((android.support.v4.view.ViewPager) guideScreen.findViewById(R.id.guide_viewpager)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10) with no move or up event is enough to send the guide on
		// to home.
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A second splash in the same test goes straight home, which shows the guide recorded that
		// the first run is done.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void launcherLabelAndShortcutReadTheAppsName() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		android.content.pm.PackageManager pm = app.getPackageManager();
		// Labels come from the manifest through PackageManager, so a renamed app-name string shows
		// up here.
		assertEquals("无限唱", pm.getActivityInfo(new android.content.ComponentName(app, SplashActivity.class), 0).loadLabel(pm).toString());
		assertEquals("时间选择", pm.getActivityInfo(new android.content.ComponentName(app,
				com.example.dateselect.MainActivity.class), 0).loadLabel(pm).toString());
		Robolectric.buildActivity(SplashActivity.class).setup();
		nextStarted(); // the start checks are done: the shortcut is made before the next screen opens
		Intent shortcut = null;
		// Keeps the last matching broadcast when several shortcut installs were sent.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcut = sent;
		assertEquals("无限唱", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	@Test
	public void aNewerVersionOnTheServerBringsTheUpgradeDialog() throws Exception {
		// A version row with id "9"; its version 2.70 is what triggers the upgrade dialog on the
		// next splash.
		server.store.insert("versions", "id", new backend.Store.Row().with("id", "9").with("type", "android")
				.with("version_name", "2.70").with("v_number", "2.70").with("info", "新版本")
				.with("link", "http://files.example/apk/velvivex-2.6.0.apk").with("is_update", "0"));
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The title is built from the row's version, so "2.70" must appear after the prefix.
			assertEquals("升级版本为：2.70", shadowOf(dialog).getTitle().toString());
		} finally {
			// Removing the row in finally stops later splash tests in the same JVM from getting
			// the dialog, even when an assertion fails.
			server.store.t("versions").removeIf(v -> v.s("id").equals("9"));
		}
	}

	@Test
	public void homeShowsTheHallFromTheServerAndTheLeftMenuOpensItsScreens() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView hall = (ListView) home.findViewById(R.id.homepage_list);
		// Row views are made only after the adapter has data and the list lays out, so the adapter
		// is awaited first.
		waitFor(() -> hall.getAdapter() != null && hall.getAdapter().getCount() >= 3);
		// The second wait covers the layout pass that creates the first recommended song's name
		// view.
		waitFor(() -> hall.findViewById(R.id.hp_hall_commend_musicname1) != null);
		TextView first = (TextView) hall.findViewById(R.id.hp_hall_commend_musicname1);
		assertFalse(first.getText().toString().isEmpty());

		// A broadcast with action "drawerstateleft" opens the left menu, just as the app's own
		// screens do.
		home.sendBroadcast(new Intent("drawerstateleft"));
		waitFor(() -> home.getSlidingMenu().isMenuShowing());
		GridView cells = (GridView) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left)
				.getView().findViewById(R.id.lvSettinglist);
		// Cell 7 of the left menu grid is the one that opens the settings screen.
		cells.performItemClick(cells, 7, 7);
		Intent settings = nextStarted();
		// Skips started intents that have no component, such as implicit ones, until an explicit
		// screen start appears.
		while (settings.getComponent() == null) {
			settings = nextStarted();
		}
		assertEquals(MeSetUpActivity.class.getName(), settings.getComponent().getClassName());

		// The hall's find button opens the secondary, right-hand menu, whose grid holds six search
		// options headed by search by nickname.
		home.findViewById(R.id.hp_hall_find).performClick();
		waitFor(() -> home.getSlidingMenu().isSecondaryMenuShowing());
		GridView find = (GridView) home.getSlidingMenu().getSecondaryMenu().findViewById(R.id.lvSettinglist);
		assertEquals(6, find.getAdapter().getCount());
		assertEquals("按昵称查找", find.getAdapter().getItem(0));
	}

	@Test
	public void aCrashIsLoggedAndReportedOnTheNextStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CrashHandler handler = CrashHandler.getInstance();
		// handleException is private and is reached by reflection, so the test thread never goes
		// through the uncaught-exception path.
		Method crash = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		crash.setAccessible(true);
		crash.invoke(handler, new IllegalStateException("boom-in-test"));
		// Exactly one file whose name starts with "error-" must appear in the app's files
		// directory.
		File[] logs = app.getFilesDir().listFiles((dir, name) -> name.startsWith("error-"));
		assertEquals(1, logs.length);

		// Counting the feedback rows first lets the check find the newly appended row at index
		// before.
		int before = server.store.t("feedback").size();
		handler.uploadPendingLogs();
		waitFor(() -> server.store.t("feedback").size() > before);
		assertTrue(server.store.t("feedback").get(before).s("content").contains("boom-in-test"));
		// Once the log is uploaded it is deleted, so the file from the listing must disappear.
		waitFor(() -> !logs[0].exists());
	}
}
