/*
 * Exercises the home page's dynamic, followed and letter tabs, the notice screens and the side
 * menu's badge. homePage signs a user in on the unbuilt HomePageActivity, builds it, taps a tab,
 * runs the main looper and returns the view of one fragment from the pager's adapter; homeTab
 * narrows that view to hp_dynamic_followed_list. Each test first puts data on the server through
 * the app's own API classes or the server store, then polls with waitFor until rows appear and
 * reads them with rowText. The fixed ids 1430, 1431 and 1432 are used with the nicknames passed to
 * loginAs; other users come from TestLogin.freshUser.
 */
package com.velvivex.activity;

import static com.velvivex.activity.FriendsScreensTest.loginAs;
import static com.velvivex.activity.FriendsScreensTest.rowText;
import static com.velvivex.activity.FriendsScreensTest.rows;
import static com.velvivex.activity.FriendsScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.velvivex.R;
import com.velvivex.adapter.FragmentListAdapter;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.MusicApi3;
import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.MusicEntry;
import com.velvivex.model.UserProfile2;

/** The dynamics tabs of the home page, notifications by type, letters, menu counters. */
@RunWith(RobolectricTestRunner.class)
public class DynamicScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** The page of the given tab on the home page of a signed-in user. */
	static View homePage(int tabId, int page, int userId, String nick) {
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class);
		// Signing in before setup puts the user in place when onCreate runs.
		loginAs(c.get(), userId, nick);
		HomePageActivity home = c.setup().get();
		home.findViewById(tabId).performClick();
		// Runs the tasks the tab click posted, so the fragment's view exists before getView is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewPager pager = home.findViewById(R.id.home_pager);
		// The page index is separate from the tab id. The dynamic tab's responses use page 2, the
		// followed tab page 3 and the letter tab page 4.
		return ((FragmentListAdapter) pager.getAdapter()).getItem(page).getView();
	}

	static ListView homeTab(int tabId, int page, int userId, String nick) {
		return (ListView) homePage(tabId, page, userId, nick).findViewById(R.id.hp_dynamic_followed_list);
	}

	@Test
	public void responsesTabListsCommentsOnMySongs() throws Exception {
		// as CommentNewSubmitThread sends it: the song, its owner, the commenter
		new ServerApi().sendComment(1, 1431, 1432, "唱得真好");
		// Signed in as 1431, the owner named in the comment above, so her responses page shows it.
		ListView list = homeTab(R.id.home_tab_dynamic, 2, 1431, "莉莉");
		waitFor(() -> rows(list) >= 1);
		assertEquals("大伟", rowText(list, 0, R.id.hp_dynamic_nickname));
		assertEquals("唱得真好", rowText(list, 0, R.id.hp_dynamic_content1));
	}

	@Test
	public void followedTabShowsSongsOfPeopleIFollow() throws Exception {
		ListView list = homeTab(R.id.home_tab_followed, 3, 1432, "大伟");
		waitFor(() -> rows(list) >= 1);
		boolean shown = false; // 大伟 follows 莉莉, who sang 晴天 (other tests may have added newer songs)
		// Scans every row rather than only the first, because newer songs from other tests can
		// come ahead of 晴天.
		for (int i = 0; i < rows(list); i++) shown |= "晴天".equals(rowText(list, i, R.id.hp_dynamic_musicname));
		assertTrue(shown);
	}

	@Test
	public void followNoticesListWhoFollowedMe() throws Exception {
		// 小唱客服 follows 莉莉 from her page; the follow sends its own notice ("小唱客服开始关注你了||||头像||||1430")
		ActivityController<PersonalMainPageActivity> c = Robolectric.buildActivity(PersonalMainPageActivity.class, new Intent().putExtra("userId", 1431));
		loginAs(c.get(), 1430, "小唱客服");
		PersonalMainPageActivity page = c.setup().get();
		waitFor(() -> !page.isloading);
		page.findViewById(R.id.ibPMPAddFWI).performClick();
		// Waits until the server has stored the follow, so her notices are read only after the
		// notice exists.
		waitFor(() -> backend.StubServer.ensureRunning().store.follows("1430", "1431"));
		ListView summary = homePage(R.id.home_tab_letter, 4, 1431, "莉莉").findViewById(R.id.hp_dynamic_notif_list);
		waitFor(() -> rows(summary) >= 1);
		int row = 0; // one summary row per kind: the follow row counts the new follower
		while (((MusicEntry) summary.getAdapter().getItem(row)).getType() != 3) row++;
		assertEquals("关注", rowText(summary, row, R.id.notif_type));
		assertTrue(Integer.parseInt(rowText(summary, row, R.id.count)) >= 1);
		// The unread counts are indexed by the same type value that picked the follow row.
		assertTrue(MessageStore.getInstance(summary.getContext()).getUnread()[3] >= 1); // kept as the unread notices
		Screens.tapRow(summary, row);
		// The row tap's intent is recorded on the application, not on an activity, so it is read
		// from there.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("guanzhu", next.getStringExtra("type"));
		ListView list = Robolectric.buildActivity(DynamicNotifActivity.class, next).setup().get().findViewById(R.id.commend_list);
		waitFor(() -> rows(list) >= 1);
		assertEquals("小唱客服开始关注你了", rowText(list, 0, R.id.hp_dynamic_content1));
	}

	@Test
	public void chorusNoticeOpensAndItsSingButtonStoresTheSongAndDownloadsIt() throws Exception {
		Screens.deviceFolders();
		SongDatabase db = SongDatabase.getInstance(null); // the table SongKaraokeActivity makes on a device
		db.openDatabase();
		db.createSongTogetherTable();
		// Keeps the count from before, so the check below tests an increase of one no matter what
		// rows earlier tests left.
		long before = DatabaseUtils.queryNumEntries(db.database, "song_togther_sing");
		db.close();
		// a new singer joins 莉莉's start 晴天 (work 1) as UploadSongThread does; the stand-in sends her the chorus notice
		UserProfile2 joiner = TestLogin.freshUser("跟唱");
		File take = File.createTempFile("take", ".mp3");
		// Three bytes are enough content for the upload call to send a file.
		Files.write(take.toPath(), new byte[] { 1, 2, 3 });
		new MusicApi3().uploadRecordWithHechang(String.valueOf(joiner.getId()), "record", take.getPath(), "晴天", "song/lrc/1.lrc",
				"一起唱", "林一", "Y", "T", "1", "3000");
		ActivityController<DynamicNotifActivity> c = Robolectric.buildActivity(DynamicNotifActivity.class, new Intent().putExtra("type", "hechang"));
		loginAs(c.get(), 1431, "莉莉");
		DynamicNotifActivity notices = c.setup().get();
		waitFor(() -> rows(notices.findViewById(R.id.commend_list)) >= 1);
		int i = 0;
		while (!((MusicEntry) notices.items.get(i)).getRawData().startsWith(joiner.getNickName())) i++;
		Screens.tapRow(notices.findViewById(R.id.commend_list), i + 1); // row 0 is MyListView's pull header
		DynamicNotifThirdActivity page = Robolectric.buildActivity(DynamicNotifThirdActivity.class,
				shadowOf(notices).getNextStartedActivity()).setup().get();
		page.getSharedPreferences("wmusicSetup", 0).edit().putString("Wifi", "false").commit();
		page.togetherButton.performClick();
		db.openDatabase();
		// The newest row by _id is the one the tap stored; only its mp3Address is compared,
		// against the content of the notice's music.
		try (Cursor row = db.database.rawQuery("select mp3Address, upId, userSex from song_togther_sing order by _id desc limit 1", null)) {
			assertEquals(before + 1, DatabaseUtils.queryNumEntries(db.database, "song_togther_sing"));
			row.moveToFirst();
			assertEquals(page.musicInfo.getContent(), row.getString(0));
		} finally {
			db.close();
		}
		// the screen finds the file the download writes and offers to sing
		waitFor(() -> page.getString(R.string.sing_with_me).equals(page.togetherButton.getText().toString()));
	}

	@Test
	public void lettersTabListsMyLettersAndTheAvatarOpensTheReply() throws Exception {
		UserProfile2 peer = TestLogin.freshUser("来信");
		UserProfile2 me = TestLogin.freshUser("收信");
		new ServerApi().sendMsgReturnTime(peer.getId(), String.valueOf(me.getId()), "晚上一起唱", 2, 0, "1", "android", "m", "14");
		ListView list = homePage(R.id.home_tab_letter, 4, me.getId(), me.getNickName()).findViewById(R.id.hp_dynamic_letter_list);
		// the stored letters show first, then my conversations from the stand-in replace them
		waitFor(() -> rows(list) == 1 && "晚上一起唱".equals(rowText(list, 0, R.id.hp_dynamic_content1)));
		assertEquals(peer.getNickName(), rowText(list, 0, R.id.hp_dynamic_nickname));
		assertEquals("收到私信", rowText(list, 0, R.id.hp_dynamic_send_state));
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
				.findViewById(R.id.hp_dynamic_avatar).performClick();
		// As in the follow test, the avatar's intent is read from the application.
		Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), reply.getComponent().getClassName());
		// The reply must open a chat with the sender of the letter.
		assertEquals(peer.getId(), reply.getIntExtra("friendId", -1));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, reply).setup().get();
		assertEquals("与" + peer.getNickName() + "聊天", ((android.widget.TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_input_content)).setText("好啊");
		chat.findViewById(R.id.chat_send_btn).performClick();
		// In the msgs table, from_id is the sender and user_id the receiver. Exactly one matching
		// row proves the reply was sent once, from me to the peer.
		waitFor(() -> backend.StubServer.ensureRunning().store.count("msgs", m -> m.s("from_id").equals(String.valueOf(me.getId()))
				&& m.s("user_id").equals(String.valueOf(peer.getId())) && m.s("message_info").equals("好啊")) == 1);
	}

	@Test
	public void menuShowsABadgeOnRecommendedAppsWhenANewAppArrives() throws Exception {
		// the menu asks what arrived since now: an app the stand-in lists from tomorrow on
		backend.Store.Row app = backend.StubServer.ensureRunning().store.insert("apps", "id", new backend.Store.Row()
				.with("app_name", "新应用").with("type_id", "6").with("create_time",
						new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86400000L))));
		// The try block lets the finally below remove the inserted app even when an assertion
		// fails, so later menus see no extra arrival.
		try {
			ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class);
			loginAs(c.get(), 1431, "莉莉");
			GridView grid = c.setup().get().findViewById(R.id.lvSettinglist);
			waitFor(() -> grid.getAdapter() != null);
			// Only the grid item at index 6 shows its badge; the item at index 0 stays hidden.
			assertEquals(View.VISIBLE, grid.getAdapter().getView(6, null, grid).findViewById(R.id.setting_content).getVisibility());
			assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.setting_content).getVisibility());
		} finally {
			backend.StubServer.ensureRunning().store.t("apps").remove(app);
		}
	}
}
