/*
 * Walks the app as a user would on a 360 by 740 dp screen. From the splash it goes through the
 * guide, every home tab, the Me rows, the room tiles and both hall menus, dispatching real down
 * and up events at each control's centre. Each touch that should open a screen is followed by
 * next, which checks the started Intent's target, and open, which builds that activity, makes it
 * the drawn screen and lets it settle. checkControls then walks the new view tree. The statics
 * shown and frame tie touch, open and settle together, and every controller is kept so it can be
 * stopped afterwards.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.velvivex.R;

/**
 * The app from its start on a phone of 360 by 740 dp: the guide, the home tabs, the Me rows, the room tiles and
 * the hall's two menus, each reached by a touch where a finger would land, and the screens those touches open. Every control on the
 * way (a view with a click listener, a field, a list with rows) must have a size and lie on the screen or in a scrolling
 * view that brings it there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

	/** The screen on top, which settle draws into frame. */
	private static Activity shown;
	/**
	 * Reused across rounds and recreated only when the window size changes, so settle does not
	 * allocate a bitmap every frame.
	 */
	private static Bitmap frame;
	/** Every screen the walk opened, stopped when it ends so that none keeps working into later tests. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@After
	public void stopTheScreens() {
		for (ActivityController<? extends Activity> controller : opened) {
			controller.pause().stop();
		}
	}

	@Test
	public void fromTheStartEveryControlOnTheWayHasRoomAndAnswersATouch() throws Exception {
		backend.StubServer.ensureRunning();
		Screens.deviceFolders();
		// The splash is built directly; the guide and home Intents it starts are then taken from
		// the application's queue by next.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Activity guide = open(next(UseTwoAcitvity.class));
		touch(guide, guide.findViewById(R.id.guide_viewpager));
		// The home Intent is taken now, but the screen is built only after loginAs, so it loads as
		// a signed-in user.
		Intent homeIntent = next(HomePageActivity.class);

		Screens.loginAs("lili@velvivex.example", "123456");
		HomePageActivity home = (HomePageActivity) open(homeIntent);
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.home_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			touch(home, tabs.getChildAt(i));
			// Tab i must switch the pager to page i, so the radio buttons have to be in page
			// order.
			assertEquals(i, pager.getCurrentItem());
			settle(6);
			// Only the page scrolled into view is checked; checkControls skips nested pagers, so
			// the other pages stay out.
			View page = page(pager);
			checkControls(page, page);
		}

		// the Me tab is open: its rows, once the profile is loaded
		TextView nick = (TextView) home.findViewById(R.id.tvMPNickName);
		// The Me rows are touched only after the nickname shows, once the profile has filled the
		// page.
		Screens.await(() -> nick.getText().length() > 0);
		opens(home, R.id.llMPLevel, MeLevelActivity.class);
		opens(home, R.id.llMPCredits, MeCreditsActivity.class);
		opens(home, R.id.llMPGolds, MeGoldActivity.class);
		opens(home, R.id.llMPBadge, MeBadgeActivity.class);
		opens(home, R.id.llMPFWI, MeFWIActivity.class);
		opens(home, R.id.llMPFans, MeFansActivity.class);
		opens(home, R.id.llMPPrivteMusic, MePrivateMusicActivity.class);
		opens(home, R.id.llMPBind, MeBindActivity.class);
		opens(home, R.id.llMPSetup, MeSetUpActivity.class);
		opens(home, R.id.llMPRecommendMyself, RecommendMyselfActivity.class);

		// Back to tab 1, where the room tiles are.
		touch(home, tabs.getChildAt(1));
		opens(home, R.id.room_live, LiveRoomListActivity.class);
		opens(home, R.id.room_city, XRoomListFixedActivity.class);
		opens(home, R.id.room_theme, XRoomListFixedActivity.class);
		opens(home, R.id.room_shake, RoomWaveActivity.class);
		opens(home, R.id.room_public, RoomPublicActivity.class);
		opens(home, R.id.room_me, RoomScheduleActivity.class);
		opens(home, R.id.room_schedlue_btn, RoomScheduleActivity.class);

		// the hall's left menu and its right-hand find menu
		touch(home, tabs.getChildAt(0));
		// Entries line up with the left menu grid's cells by index; null marks a cell this walk
		// does not touch.
		Class<?>[] menu = { MatchActivity.class, null, ShopTwoActivity.class, null, PlayNonActivity.class,
				CreateSongMyselfListActivity.class, AppRecommendActivity.class, MeSetUpActivity.class };
		for (int i = 0; i < menu.length; i++) {
			if (menu[i] != null) {
				// hp_hall_setting toggles the left menu, so it is touched only when the menu is
				// closed.
				if (!home.getSlidingMenu().isMenuShowing()) {
					touch(home, home.findViewById(R.id.hp_hall_setting));
				}
				// The left menu's grid lives in the fragment placed at menu_frame_left.
				GridView cells = (GridView) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left)
						.getView().findViewById(R.id.lvSettinglist);
				opens(home, cells.getChildAt(i), menu[i]);
			}
		}
		// Closes the left menu with the same toggle before the find menu is opened.
		if (home.getSlidingMenu().isMenuShowing()) {
			touch(home, home.findViewById(R.id.hp_hall_setting));
		}
		touch(home, home.findViewById(R.id.hp_hall_find));
		GridView find = (GridView) home.getSlidingMenu().getSecondaryMenu().findViewById(R.id.lvSettinglist);
		opens(home, find.getChildAt(1), FindByConditionActivity.class);
		// The find menu is opened again for cell 0, which shows a popup window rather than a
		// screen, so the popup's content view is checked.
		touch(home, home.findViewById(R.id.hp_hall_find));
		touch(home, find.getChildAt(0));
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		checkControls(search, search);
	}

	/** A touch on the control with this id opens that screen, whose controls all have room. */
	private void opens(Activity from, int control, Class<?> screen) throws Exception {
		opens(from, from.findViewById(control), screen);
	}

	private void opens(Activity from, View control, Class<?> screen) throws Exception {
		touch(from, control);
		// The decor view is both the start and the root of the check, so scrolling ancestors are
		// sought up to the window itself.
		View window = open(next(screen)).getWindow().getDecorView();
		checkControls(window, window);
	}

	/** Lets the app's threads and the main looper run for a moment, drawing the screen as a device's frames do. */
	private static void settle(int rounds) throws InterruptedException {
		// Each round sleeps 30 ms of real time for background threads, advances the main looper by
		// 100 ms, and draws the window so drawing code runs as on a device; six rounds cover 600
		// ms of looper time.
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(30);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			View window = shown.getWindow().getDecorView();
			// Recreated when the window size differs, for example after a new screen with other
			// bounds is shown.
			if (frame == null || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
				frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			}
			window.draw(new Canvas(frame));
		}
	}

	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// The page is the child whose horizontal span holds scrollX; for example, with 720 px
			// pages and scrollX 720, the child spanning 720 to 1440 is chosen.
			if (child.getLeft() <= pager.getScrollX() && pager.getScrollX() < child.getRight()) {
				return child;
			}
		}
		// With no match, every child's span goes into the message to show where each page lay.
		String all = "";
		for (int i = 0; i < pager.getChildCount(); i++) all += " " + pager.getChildAt(i).getLeft() + "-" + pager.getChildAt(i).getRight();
		throw new AssertionError("no page at " + pager.getScrollX() + " of" + all);
	}

	private static Intent next(Class<?> expected) throws InterruptedException {
		// The one-element array lets the lambda hand out the Intent it took.
		Intent[] started = new Intent[1];
		// Intents with no component are taken and dropped, so only an explicit screen start ends
		// the wait.
		Screens.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent() != null);
		// Comparing class names makes a touch that opened the wrong screen fail here.
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	private Activity open(Intent intent) throws Exception {
		// The class is loaded from the Intent's component, so the screen built is the one the app
		// asked for.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// Kept so stopTheScreens can pause and stop it after the test.
		opened.add(controller);
		Activity screen = controller.get();
		// shown is set before settle so its frames draw the new screen.
		shown = screen;
		settle(6);
		return screen;
	}

	/** Each shown control under v has a size and lies on the screen, or inside a view under root that scrolls. */
	private static void checkControls(View v, View root) {
		// Hidden views are skipped with their children, and so are nested ViewPagers, whose other
		// pages lie outside the window; a pager passed as root is still walked.
		if (!v.isShown() || v instanceof ViewPager && v != root) {
			return;
		}
		// A control is a view with a click listener, a text field, or a list with at least one
		// row.
		if (v.hasOnClickListeners() || v instanceof EditText
				|| v instanceof AbsListView && ((AbsListView) v).getCount() > 0) {
			// Views with an id are named by their resource entry, others by toString, for the
			// failure message.
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
			assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			// A control under a scrolling ancestor may sit off the screen until scrolled, so only
			// its size is checked.
			if (!scrolls(v, root)) {
				int[] at = new int[2];
				v.getLocationInWindow(at);
				View window = root.getRootView();
				// The bounds are the root view's size, for example 720 by 1480 px at xhdpi for 360
				// by 740 dp.
				assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
						&& at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
			}
		}
		// Children of lists are not walked; the list itself counts as one control.
		if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				checkControls(((ViewGroup) v).getChildAt(i), root);
			}
		}
	}

	private static boolean scrolls(View v, View root) {
		// The climb stops at root, so a scrolling view above root does not count.
		for (Object p = v.getParent(); p instanceof View && p != root; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	/** A finger on the middle of v, after its scrolling parent has brought it on the screen. */
	private static void touch(Activity screen, View v) throws InterruptedException {
		shown = screen;
		// With immediate set to true, scrolling parents are asked to bring the whole view into
		// sight before its position is read.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		settle(2);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View window = screen.getWindow().getDecorView();
		// The touch point is v's centre in window coordinates; for example, a 200 by 100 px view
		// at 40,600 is touched at 140,650.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		assertTrue(v + " can't be touched at " + x + "," + y, v.getWidth() > 0 && v.getHeight() > 0
				&& x < window.getWidth() && y < window.getHeight());
		// Down and up share one down time, and the up follows 50 ms later as a short tap.
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(6);
	}
}
