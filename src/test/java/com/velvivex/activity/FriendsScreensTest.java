package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.SinaPrefs;
import com.velvivex.view.pulltorefresh.PullToRefreshView;
import com.weibo.sdk.android.StandInStore;

/** The invite-to-sing list, follows, fans, finding users (by nickname, condition, nearby, third-party friends). */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	/** Rows the list's own adapter holds (header and footer views left out); -1 before it has one. */
	public static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a == null ? -1 : a.getCount();
	}

	public static String rowText(ListView list, int pos, int id) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		View row = a.getView(pos, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Stores a login the way UserPrefs.saveUser does (the keys DialogHelper.requireLogin checks). */
	public static void loginAs(Activity a, int id, String nick) {
		a.getSharedPreferences("wmusicUserLogin", 0).edit().putInt("uId", id).putString("uNickName", nick)
				.putString("uPassword", "123456").commit();
		AppConfig.userId = id;
		AppConfig.currentUserId = id;
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The home page of a signed-in user with the hall's find button tapped, so the find drawer shows. */
	static HomePageActivity findDrawer(int userId, String nick) throws Exception {
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class);
		loginAs(c.get(), userId, nick);
		HomePageActivity home = c.setup().get();
		home.findViewById(R.id.hp_hall_find).performClick();
		waitFor(() -> home.getSlidingMenu().isSecondaryMenuShowing());
		return home;
	}

	/** Taps the find drawer's cell at position and returns the screen it starts. */
	static Intent tapFindCell(HomePageActivity home, int position) throws Exception {
		GridView cells = (GridView) home.getSlidingMenu().getSecondaryMenu().findViewById(R.id.lvSettinglist);
		cells.performItemClick(cells, position, position);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	/** A finger pulls the list, scrolled to its end, up past its footer and lets go; the screen's 1.2 s delay passes. */
	static void pullUp(PullToRefreshView v) {
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 900 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			v.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
	}

	/** Holds lock on another thread for 2 s, so a stand-in that needs it answers nothing meanwhile; returns that thread. */
	static Thread hold(Object lock) throws InterruptedException {
		CountDownLatch held = new CountDownLatch(1);
		Thread busy = new Thread(() -> {
			synchronized (lock) {
				held.countDown();
				try { Thread.sleep(2000); } catch (InterruptedException e) { }
			}
		});
		busy.start();
		held.await();
		return busy;
	}

	/** My follows list the user I follow; a long press unfollows her on the server. */
	@Test
	public void myFollowsListTheUserIFollowAndUnfollowHer() throws Exception {
		UserProfile2 me = TestLogin.freshUser("关注");
		new FriendshipApi().addFriendship(String.valueOf(me.getId()), 1431, "");
		MeFWIActivity a = start(MeFWIActivity.class, new Intent().putExtra("userId", me.getId()));
		ListView list = a.findViewById(R.id.lvMFWIUser);
		waitFor(() -> rows(list) == 1);
		assertEquals("莉莉", rowText(list, 0, R.id.tvPMPFWINickName));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(list) == 0);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new FriendshipApi().getAttentionList(me.getId(), 0, 20).isEmpty());
	}

	/** A long press on a search result unfollows that user, not the one on the same row of the whole list. */
	@Test
	public void longPressOnASearchResultUnfollowsThatUser() throws Exception {
		UserProfile2 me = TestLogin.freshUser("搜关");
		for (String nick : new String[] { "关注甲", "关注乙" }) { // not seed users, whose fans other tests count
			int id = new ServerApi2().register("f" + System.nanoTime() + "@test.example", "pw", "", "", "", "女", nick + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14").getId();
			new FriendshipApi().addFriendship(String.valueOf(me.getId()), id, "");
		}
		MeFWIActivity a = start(MeFWIActivity.class, new Intent().putExtra("userId", me.getId()));
		ListView list = a.findViewById(R.id.lvMFWIUser);
		waitFor(() -> rows(list) == 2);
		String first = rowText(list, 0, R.id.tvPMPFWINickName), second = a.userList.get(1).getUserName();
		((EditText) a.findViewById(R.id.etMFWIUserName)).setText(second); // the search matches user names
		waitFor(() -> rows(list) == 1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您要取消关注好友，“" + second + "”?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(list) == 0);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		List<UserProfile2> left = new FriendshipApi().getAttentionList(me.getId(), 0, 20);
		assertEquals(1, left.size());
		assertEquals(first, left.get(0).getNickName());
	}

	/** The invite-to-sing list holds the users the signed-in user follows. */
	@Test
	public void inviteToSingListsTheUsersIFollow() throws Exception {
		UserProfile2 me = TestLogin.freshUser("邀唱");
		new FriendshipApi().addFriendship(String.valueOf(me.getId()), 1431, "");
		InviteWithSingActivity a = start(InviteWithSingActivity.class, new Intent());
		ListView list = a.findViewById(R.id.lsvInviteFri);
		waitFor(() -> rows(list) == 1);
		assertEquals("莉莉", rowText(list, 0, R.id.txtUpInvFriendName));
	}

	@Test
	public void myFansListMyFollowers() throws Exception {
		MeFansActivity a = start(MeFansActivity.class, new Intent().putExtra("userId", 1431));
		ListView list = a.findViewById(R.id.lvMFUser);
		waitFor(() -> rows(list) == 1);
		assertEquals("大伟", rowText(list, 0, R.id.tvPMPFWINickName));
	}

	@Test
	public void searchPopupOpensTheNicknameResults() throws Exception {
		HomePageActivity home = findDrawer(1430, "小唱客服");
		GridView cells = (GridView) home.getSlidingMenu().getSecondaryMenu().findViewById(R.id.lvSettinglist);
		cells.performItemClick(cells, 0, 0);
		View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.etSearchDUserName)).setText("莉");
		popup.findViewById(R.id.btDSearch).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals("莉", next.getStringExtra("userName"));
		FindUserByNickNameActivity a = start(FindUserByNickNameActivity.class, next);
		ListView list = a.findViewById(R.id.lvFindUserByNickname);
		waitFor(() -> rows(list) == 1);
		assertEquals("莉莉", rowText(list, 0, R.id.tvFUINickName));
		// a pull-down searches again from the first row, so a user named since shows up
		new ServerApi2().register("u" + System.nanoTime() + "@test.example", "pw123456", "", "", "", "女", "莉" + System.nanoTime() % 100000,
				"", "", "android", "1.0", "dev", "14");
		a.onHeaderRefresh(a.refreshView);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		waitFor(() -> rows(list) == 2);
	}

	@Test
	public void conditionSearchPagesMatchingUsers() throws Exception {
		FindByConditionActivity form = start(FindByConditionActivity.class, tapFindCell(findDrawer(1430, "小唱客服"), 1));
		form.findViewById(R.id.llFBCTag).performClick(); // the tag screen left with the back key returns no data
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		form.findViewById(R.id.llFBCSex).performClick(); // the sex wheel opens on its first entry, 男
		shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btDLSConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("男", ((TextView) form.findViewById(R.id.tvFBCSexValue)).getText().toString());
		form.findViewById(R.id.btFBCSearch).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		FindByConditionResultActivity a = start(FindByConditionResultActivity.class, next);
		ListView list = a.findViewById(R.id.lvFBCRUsers);
		// the seed's man 大伟 first, then any men other tests registered (a sign-up without a sex is a man)
		waitFor(() -> rows(list) > 0);
		assertEquals("大伟", rowText(list, 0, R.id.tvFUINickName));
	}

	/** Condition results: a next page that fails is asked for again on the next pull-up; the page that comes then keeps the list in step with its adapter. */
	@Test
	public void conditionResultsPageAgainAfterAFailureAndStayInStep() throws Exception {
		String tag = "标签" + System.nanoTime();
		for (int i = 0; i < 21; i++) {
			int id = new ServerApi2().register("c" + System.nanoTime() + "@test.example", "pw", "", "", "", "女", "条件" + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14").getId();
			backend.StubServer.ensureRunning().store.user(id + "").put("tag", tag);
		}
		FindByConditionResultActivity a = start(FindByConditionResultActivity.class,
				new Intent().putExtra("address", "").putExtra("sex", "").putExtra("constellation", "").putExtra("tag", tag));
		ListView list = a.findViewById(R.id.lvFBCRUsers);
		waitFor(() -> rows(list) == 20);
		list.setSelection(19); // scrolled to its end
		Screens.layOut(list);
		Screens.failing("findUserByOther", () -> {
			pullUp(a.refreshView);
			waitFor(() -> "连接超时，请检查你的网络".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		pullUp(a.refreshView);
		for (int i = 0; i < 500 && !a.handler.hasMessages(1); i++) Thread.sleep(20); // the page is in, the UI thread not yet run
		assertEquals(list.getCount(), rows(list)); // the adapter still holds what the list was told
		waitFor(() -> rows(list) == 21);
	}

	/** A next page of nearby people that fails ends the pull-up, and the next pull-up asks for that page again. */
	@Test
	public void nearbyPageThatFailsIsAskedForAgain() throws Exception {
		FindNearPeopleActivity a = start(FindNearPeopleActivity.class, new Intent().putExtra("jd", 121.4).putExtra("wd", 31.2).putExtra("userId", 1430));
		waitFor(() -> rows(a.listView) == 2);
		Screens.failing("getNearPeople", () -> {
			pullUp(a.refreshView);
			waitFor(() -> "连接超时，请检查你的网络".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		List<URI> asked = Collections.synchronizedList(new ArrayList<URI>());
		Screens.noteAddresses(asked, () -> {
			pullUp(a.refreshView);
			waitFor(() -> asked.toString().contains("getNearPeople.htm?firstRow=20"));
			return null;
		});
	}

	@Test
	public void nearbyPeopleAreSortedByDistance() throws Exception {
		System.setProperty("baidu.location.latitude", "31.2");
		System.setProperty("baidu.location.longitude", "121.4");
		try {
			Intent i = tapFindCell(findDrawer(1430, "小唱客服"), 2); // located first: jd 121.4, wd 31.2, userId 1430
			assertEquals(1430, i.getIntExtra("userId", -1));
			FindNearPeopleActivity a = start(FindNearPeopleActivity.class, i);
			ListView list = a.findViewById(R.id.lvFNPUsers);
			waitFor(() -> rows(list) == 2);
			assertEquals("莉莉", rowText(list, 0, R.id.tvFNPNickName));
			assertEquals("大伟", rowText(list, 1, R.id.tvFNPNickName));
			String far = rowText(list, 1, R.id.tvFNPDistance); // Beijing from Shanghai: over 1000 km, to one decimal
			assertTrue(far, far.matches("1\\d{3}\\.\\d千米以内"));
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	@Test
	public void weiboFriendsWhoUseTheAppAreListed() throws Exception {
		String uid = StandInStore.addFriend("weibo-dawei", "").getString("idstr");
		StandInStore.addFriend("weibo-stranger", "");
		new ServerApi2().bindUser(uid, "sina", 1432, "token");
		HomePageActivity home = findDrawer(1430, "小唱客服");
		SinaPrefs.saveSinaToken(home, "at", "1", "3600", ""); // as binding Sina saves it
		FindThreedFriendActivity a = start(FindThreedFriendActivity.class, tapFindCell(home, 4));
		assertEquals("新浪微博好友", ((TextView) a.findViewById(R.id.tvFTFTitle)).getText().toString());
		ListView list = a.findViewById(R.id.lvFTFList);
		waitFor(() -> rows(list) == 1);
		assertEquals("大伟", rowText(list, 0, R.id.tvFTFINickName));
	}

	/** With a Sina token that has run out the friend request fails: the screen says so and closes its spinner. */
	@Test
	public void weiboFriendsWithAnExpiredTokenShowTheFailure() throws Exception {
		HomePageActivity home = findDrawer(1430, "小唱客服");
		SinaPrefs.saveSinaToken(home, "at", "1", "0", "");
		start(FindThreedFriendActivity.class, tapFindCell(home, 4));
		waitFor(() -> "连接超时，请检查你的网络".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A Weibo account that follows nobody: the screen shows its empty message and closes its spinner. */
	@Test
	public void weiboAccountFollowingNobodyShowsTheEmptyList() throws Exception {
		List<Long> friends = new ArrayList<Long>(StandInStore.friends);
		StandInStore.friends.clear();
		try {
			HomePageActivity home = findDrawer(1430, "小唱客服");
			SinaPrefs.saveSinaToken(home, "at", "1", "3600", "");
			FindThreedFriendActivity a = start(FindThreedFriendActivity.class, tapFindCell(home, 4));
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(View.VISIBLE, a.noDataLayout.getVisibility());
		} finally {
			StandInStore.friends.addAll(friends);
		}
	}

	/** The follow button on a Weibo friend's row returns at once while the server is busy, then shows the cancel icon. */
	@Test
	public void followOnAWeiboFriendsRowRunsOffTheUiThread() throws Exception {
		String nick = "微博被关" + System.nanoTime() % 100000;
		int target = new ServerApi2().register("t" + System.nanoTime() + "@test.example", "pw", "", "", "", "女", nick, "", "", "android", "1.0", "dev", "14").getId();
		JSONObject friend = StandInStore.addFriend("weibo-target", "");
		try {
			new ServerApi2().bindUser(friend.getString("idstr"), "sina", target, "token");
			UserProfile2 me = TestLogin.freshUser("三方");
			HomePageActivity home = findDrawer(me.getId(), me.getNickName());
			SinaPrefs.saveSinaToken(home, "at", "1", "3600", "");
			FindThreedFriendActivity a = start(FindThreedFriendActivity.class, tapFindCell(home, 4));
			ListView list = a.findViewById(R.id.lvFTFList);
			waitFor(() -> rows(list) > 0);
			int row = 0;
			while (!nick.equals(rowText(list, row, R.id.tvFTFINickName))) row++;
			ImageView icon = a.friendAdapter.getView(row, null, list).findViewById(R.id.ivFTFIIsFWI);
			Thread busy = hold(backend.StubServer.ensureRunning().store); // the server answers no request for 2 s
			long start = System.nanoTime();
			icon.performClick();
			assertTrue(System.nanoTime() - start < 1_000_000_000L);
			busy.join();
			waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.cancel_follow);
			assertTrue(backend.StubServer.ensureRunning().store.follows(me.getId() + "", target + ""));
			assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		} finally {
			StandInStore.friends.remove(Long.valueOf(friend.getLong("id"))); // weiboFriendsWhoUseTheAppAreListed counts the rows
		}
	}

	/** With no Sina or Renren account bound, those cells open the bind screen; Renren bound there, its cell lists friends who use the app. */
	@Test
	public void unboundCellsOpenTheBindScreenAndRenrenListsOnceBound() throws Exception {
		UserProfile2 me = TestLogin.freshUser("人人");
		new ServerApi2().bindUser(com.renn.rennsdk.StandInStore.addFriend("renren-dawei", "").getString("id"), "renren", 1432, "token");
		HomePageActivity home = findDrawer(me.getId(), me.getNickName());
		assertEquals(MeBindActivity.class.getName(), tapFindCell(home, 4).getComponent().getClassName());
		Intent toBind = tapFindCell(home, 5);
		assertEquals(MeBindActivity.class.getName(), toBind.getComponent().getClassName());
		MeBindActivity bind = start(MeBindActivity.class, toBind);
		bind.findViewById(R.id.me_bind_renren).performClick();
		waitFor(() -> home.getSharedPreferences("RenRenConfig", 0).contains("renrenAccessToken"));
		FindThreedFriendActivity a = start(FindThreedFriendActivity.class, tapFindCell(home, 5));
		ListView list = a.findViewById(R.id.lvFTFList);
		waitFor(() -> rows(list) > 0);
		List<String> nicks = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) nicks.add(rowText(list, i, R.id.tvFTFINickName));
		assertTrue(nicks.contains("大伟"));
	}

	/** The QQ cell: of the accounts the signed-in Tencent Weibo account follows, those bound to app users are listed. */
	@Test
	public void tencentWeiboIdolsWhoUseTheAppAreListed() throws Exception {
		String nick = "腾讯偶像" + System.nanoTime() % 100000;
		int idol = new ServerApi2().register("idol" + System.nanoTime() + "@test.example", "pw", "", "", "", "女", nick, "", "", "android", "1.0", "dev", "14").getId();
		new ServerApi2().bindUser(backend.TencentWeibo.addIdol("tx-idol", nick, ""), "QQ", idol, "token");
		backend.TencentWeibo.addIdol("tx-stranger", "路人", "");
		HomePageActivity home = findDrawer(1430, "小唱客服");
		PlayActivityTest.signInTencentWeibo();
		Intent qq = tapFindCell(home, 3);
		hold(backend.TencentWeibo.class); // the idol list waits 2 s, not the screen
		long opening = System.nanoTime();
		FindThreedFriendActivity a = start(FindThreedFriendActivity.class, qq);
		assertTrue(System.nanoTime() - opening < 1_000_000_000L);
		assertEquals("QQ好友", ((TextView) a.findViewById(R.id.tvFTFTitle)).getText().toString());
		ListView list = a.findViewById(R.id.lvFTFList);
		waitFor(() -> rows(list) > 0);
		List<String> nicks = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) nicks.add(rowText(list, i, R.id.tvFTFINickName));
		assertTrue(nicks.contains(nick));
	}
}
