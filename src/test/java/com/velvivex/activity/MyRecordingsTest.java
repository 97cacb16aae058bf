/*
 * Each test starts from savedTake: a fresh user is registered and logged in, one 256-byte temp
 * file is stored as a row of the song_by_me table, and the player shadow reports that file as 70
 * 000 ms long. The tests then build SongByMeActivity and drive it. An item click starts
 * PlayActivity. The upload button shows a popup, read by reflection, whose upload choice starts
 * UpRecordActivity, which is built from the captured intent. Outcomes are read from toasts,
 * started intents and the rows of the backend's store.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.MusicApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.UserPrefs;

/**
 * A saved take in "my recordings" opens the player on its file, and its upload button leads
 * through the choice popup to UpRecordActivity, which publishes it to the backend stand-in; a ticked take is
 * deleted. A followed friend picked there gets an invitation letter once the take is up.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordingsTest {
	/**
	 * Backend id of the user registered in savedTake, used to query that user's works and letters.
	 */
	private int me;
	/**
	 * The suffix nanoTime % 100000 keeps the name apart from takes saved by earlier tests in the
	 * same database.
	 */
	private String songName;
	/**
	 * Temp file whose path is stored as the row's songUrl.
	 */
	private File take;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** A signed-in user with one take saved as RecordSaveThread saves it; the device's player reads it as 70 s long. */
	@Before
	public void savedTake() throws Exception {
		Screens.deviceFolders();
		String email = "take" + System.nanoTime() + "@test.example";
		// register returns the new profile, and its id is kept as me.
		me = new ServerApi2().register(email, "pw", "", "", "", "女", "录音者" + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14").getId();
		Screens.loginAs(email, "pw");
		take = File.createTempFile("take", ".aac");
		// The content is never played. Duration comes from the media info provider set below.
		try (FileOutputStream out = new FileOutputStream(take)) { out.write(new byte[256]); }
		songName = "晴天" + System.nanoTime() % 100000;
		SongDatabase db = SongDatabase.getInstance(null);
		db.openDatabase();
		// Creates the table before the insert so that a fresh database has somewhere to put the
		// row.
		db.createSongByMeTable();
		ContentValues values = new ContentValues();
		values.put("songName", songName);
		values.put("singer", "林一");
		values.put("lrc", "song%2Flrc%2F1.lrc"); // as in the downloaded accompaniment's file name
		values.put("recordDate", "2024-1-1    10:00");
		values.put("songUrl", take.getPath());
		values.put("upId", 0);
		values.put("isUpload", 0);
		db.database.insert("song_by_me", null, values);
		db.close();
		// 70 000 ms is above the 60 s minimum that shortTakeIsRefused checks. That test swaps in
		// 30 000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(70000, 0));
	}

	/**
	 * Assumes list.songs and the adapter share positions. A fresh view is built with a null
	 * convertView, so clicks reach that view's own listeners.
	 */
	private View myRow(SongByMeActivity list) {
		for (int i = 0; i < list.adapter.getCount(); i++)
			if (songName.equals(((com.velvivex.model.SongItem) list.songs.get(i)).getSongName()))
				return list.adapter.getView(i, null, list.listView);
		throw new AssertionError("take not listed");
	}

	/** The choice popup the upload button just showed (SongByMeAdapter.uploadPopup). */
	static PopupWindow popup(SongByMeActivity list) throws Exception {
		// uploadPopup is a private field of the adapter, so reflection is the only way in. The
		// isShowing check fails early if the button opened nothing.
		java.lang.reflect.Field f = list.adapter.getClass().getDeclaredField("uploadPopup");
		f.setAccessible(true);
		PopupWindow popup = (PopupWindow) f.get(list.adapter);
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void takePlaysAndUploads() throws Exception {
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		int pos = 0;
		while (!songName.equals(((com.velvivex.model.SongItem) list.songs.get(pos)).getSongName())) pos++;
		shadowOf(list.listView).performItemClick(pos);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(songName, play.getStringExtra("songName"));
		// The .aac suffix comes from the temp file made in savedTake.
		assertTrue(play.getStringExtra("songPath").endsWith(".aac"));

		myRow(list).findViewById(R.id.btnSongsMyRecoUpload).performClick();
		popup(list).getContentView().findViewById(R.id.btnUpRecord).performClick();
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// a take whose file is gone can't go up: the screen says so and stays
		File take = new File(up.songRecord.getLyricUrl()), aside = new File(take.getPath() + ".aside");
		// The path from getLyricUrl is moved aside, so the first upload finds no file. Renaming it
		// back lets the second click succeed. This local take hides the field of the same name.
		assertTrue(take.renameTo(aside));
		ShadowToast.reset();
		up.findViewById(R.id.up_record_upload).performClick();
		Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("上传失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(aside.renameTo(take));
		up.findViewById(R.id.up_record_upload).performClick();
		// Success closes the upload screen, so waiting on isFinishing also waits for the upload.
		Screens.await(up::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		List works = new MusicApi().getMusicInfosByUser(me, 0, 0, 10);
		// A freshly registered user has exactly this one work.
		assertEquals(1, works.size());
		assertEquals(songName, ((LyricBlock) works.get(0)).getMusicName());
		// The row stores "song%2Flrc%2F1.lrc", and the backend records "song/lrc/1.lrc", so the
		// path is percent-decoded somewhere on the upload path.
		assertEquals("song/lrc/1.lrc", backend.StubServer.ensureRunning().store.where("works",
				w -> w.s("user_id").equals(String.valueOf(me))).get(0).s("lrc_address"));
	}

	/** With Tencent Weibo signed in (from the player) and ticked, the uploaded take is posted there. */
	@Test
	public void uploadedTakeIsSharedToTencentWeibo() throws Exception {
		PlayActivityTest.signInTencentWeibo();
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		myRow(list).findViewById(R.id.btnSongsMyRecoUpload).performClick();
		popup(list).getContentView().findViewById(R.id.btnUpRecord).performClick();
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		up.findViewById(R.id.up_record_txweibo).performClick();
		// Counting the posts first lets get(posted) read the post this upload made, whatever
		// earlier tests posted.
		int posted = backend.TencentWeibo.posts.size();
		up.findViewById(R.id.up_record_upload).performClick();
		Screens.await(() -> "腾讯微博分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("腾讯微博分享成功", ShadowToast.getTextOfLatestToast());
		// The post is the edit text, one space, then shareContent.
		assertEquals(up.contentEdit.getText() + " " + up.shareContent, backend.TencentWeibo.posts.get(posted).get("content"));
	}

	@Test
	public void pickedFollowedFriendIsInvitedAfterUpload() throws Exception {
		String nick = "受邀者" + System.nanoTime() % 100000;
		final int friend = new ServerApi2().register("inv" + System.nanoTime() + "@test.example", "pw", "", "", "", "男", nick, "",
				"", "android", "1.0", "dev", "14").getId();
		// Following the friend puts them in the invite list.
		new FriendshipApi().addFriendship(String.valueOf(me), friend, "");
		UserPrefs.loadCurrentUser(RuntimeEnvironment.getApplication()); // as the home page does
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		myRow(list).findViewById(R.id.btnSongsMyRecoUpload).performClick();
		popup(list).getContentView().findViewById(R.id.btnUpRecord).performClick();
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();

		up.findViewById(R.id.up_record_invite).performClick();
		// The same intent is passed back in receiveResult so that UpRecordActivity can match the
		// answer to its request.
		Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
		final InviteWithSingActivity invite = Robolectric.buildActivity(InviteWithSingActivity.class, pick).setup().get();
		Screens.await(() -> invite.friends != null && !invite.friends.isEmpty());
		// getPrice of the first row carries the friend's id as text.
		assertEquals(String.valueOf(friend), ((UserProfile2) invite.friends.get(0)).getPrice());
		ListView friends = (ListView) invite.findViewById(R.id.lsvInviteFri);
		Screens.tapRow(friends, 0);
		assertEquals(nick, ((TextView) friends.getChildAt(0).findViewById(R.id.txtUpInvFriendName)).getText().toString());
		invite.findViewById(R.id.btnInviteSend).performClick();
		assertEquals(1, shadowOf(invite).getResultCode());
		// The pick screen is built separately, so its result is handed back by hand.
		shadowOf(up).receiveResult(pick, 1, shadowOf(invite).getResultIntent());
		assertEquals("邀请：" + nick, ((TextView) up.findViewById(R.id.up_record_invite)).getText().toString());

		up.findViewById(R.id.up_record_upload).performClick();
		Screens.await(up::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		List<backend.Store.Row> letters = backend.StubServer.ensureRunning().store.where("msgs",
				m -> m.s("from_id").equals(String.valueOf(me)) && m.s("user_id").equals(String.valueOf(friend)));
		assertEquals(1, letters.size());
		assertTrue(letters.get(0).s("message_info").startsWith("快来和我一起唱歌吧！ http://www.stage.example/app/"));
	}

	/** The length rule: a take shorter than 60 s may not go to the personal page. */
	@Test
	public void shortTakeIsRefused() throws Exception {
		// 30 000 ms is under 60 s, so no upload screen starts and a dialog shows instead.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		myRow(list).findViewById(R.id.btnSongsMyRecoUpload).performClick();
		popup(list).getContentView().findViewById(R.id.btnUpRecord).performClick();
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The batch delete: edit, tick the take, delete, confirm; its row and its file are gone. */
	@Test
	public void tickedTakeIsDeleted() throws Exception {
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		// The first click enters edit mode. After the tick, the same button asks to delete.
		list.findViewById(R.id.btnSongEdit).performClick();
		myRow(list).findViewById(R.id.cbSongEditSelected).performClick();
		list.findViewById(R.id.btnSongEdit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted delete result so the toast and the list are updated before they are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除录音成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(take.exists());
		for (Object song : list.songs)
			assertFalse(songName.equals(((com.velvivex.model.SongItem) song).getSongName()));
	}

	/** A long press deletes a take whose file is already gone; the other takes stay listed. */
	@Test
	public void takeWhoseFileIsGoneIsDeletedAndTheRestStayListed() throws Exception {
		// A second call saves a second take and overwrites songName and take. Only the newer file
		// is deleted, and the first take stays listed.
		savedTake();
		assertTrue(take.delete());
		SongByMeActivity list = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		int listed = list.songs.size(), at = 0;
		while (!songName.equals(((com.velvivex.model.SongItem) list.songs.get(at)).getSongName())) at++;
		// Calls the long-click listener directly with the take's position.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, myRow(list), at, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one row fewer: the takes whose files exist stay.
		assertEquals(listed - 1, list.adapter.getCount());
	}
}
