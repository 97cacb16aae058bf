package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.MusicApi;
import com.velvivex.api.ServerApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.application.MyApplication;
import com.velvivex.model.CardInfo;
import com.velvivex.service.MusicPlayerService;

/**
 * The song player opened as the hall's avatar tap opens it (extras "usermusichallvo", "musicid"),
 * showing seed work 1 from the backend stand-in with its lyrics.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Before
	public void deviceFolders() {
		Screens.deviceFolders();
	}

	@Test
	public void hallAvatarOpensTheWorkWithItsLyrics() throws Exception {
		Screens.loginAs("dawei@velvivex.example", "123456");
		Intent start = new Intent().putExtra("musicid", 1);
		final PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, start).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.playSongName);
		Screens.await(() -> "晴天".contentEquals(name.getText()) && PlayActivity.lyricListener != null
				&& activity.lyricView.getSentencelist() != null);
		assertEquals("晴天", name.getText().toString());
		assertEquals("莉莉", ((TextView) activity.findViewById(R.id.playSingerName)).getText().toString());
		assertTrue(activity.lyricView.getSentencelist().size() >= 3);
	}

	static PlayActivity play(int musicId) throws InterruptedException {
		final PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
				new Intent().putExtra("musicid", musicId)).setup().get();
		Screens.await(() -> activity.songInfo != null);
		return activity;
	}

	/** A take of mine opened as my recordings open it (SongByMeClickListener) names me as its singer. */
	@Test
	public void localTakeNamesMeAsTheSinger() throws Exception {
		Screens.loginAs("lili@velvivex.example", "123456");
		Intent start = new Intent().putExtra("songName", "晴天").putExtra("isUp", 0)
				.putExtra("songPath", java.io.File.createTempFile("take", ".aac").getPath()).putExtra("lrcPath", "/sdcard/.valriro/lrc/x.lrc");
		PlayActivity player = Robolectric.buildActivity(PlayActivity.class, start).setup().get();
		final TextView singer = (TextView) player.findViewById(R.id.playSingerName);
		Screens.await(() -> singer.getText().length() > 0);
		assertEquals("莉莉", singer.getText().toString());
	}

	/** A flower from the player counts up and stays counted, and the count opens the song's flower records. */
	@Test
	public void flowerCountsUpAndShowsInTheFlowerRecords() throws Exception {
		Screens.loginAs("lili@velvivex.example", "123456");
		final PlayActivity activity = play(2);
		final TextView count = (TextView) activity.findViewById(R.id.playFlowerCount);
		assertEquals("0", count.getText().toString());
		activity.findViewById(R.id.playFlower).performClick();
		Screens.await(() -> "1".contentEquals(count.getText()));
		assertEquals("送花成功！", ShadowToast.getTextOfLatestToast());
		// opened again, the player shows the flowers the server counts (not the average score)
		assertEquals("1", ((TextView) play(2).findViewById(R.id.playFlowerCount)).getText().toString());

		count.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		final FlowerRecordActivity records = Robolectric.buildActivity(FlowerRecordActivity.class, next).setup().get();
		Screens.await(() -> records.recordList.size() > 0);
		assertEquals(1, records.recordList.size());
		View row = records.adapter.getView(0, null, records.listView);
		assertEquals("莉莉", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
	}

	/** The player's score button opens MarkScoreActivity; its result shows as the average score. */
	@Test
	public void scoreFromThePlayerShowsTheAverage() throws Exception {
		Screens.loginAs("dawei@velvivex.example", "123456");
		PlayActivity activity = play(1);
		activity.findViewById(R.id.playMarkScore).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		final MarkScoreActivity mark = Robolectric.buildActivity(MarkScoreActivity.class, next).setup().get();
		mark.findViewById(R.id.markScoreChoices).findViewWithTag("80").performClick();
		mark.findViewById(R.id.markScoreSubmit).performClick();
		Screens.await(mark::isFinishing);
		assertEquals(1, shadowOf(mark).getResultCode());
		shadowOf(activity).receiveResult(next, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80", ((TextView) activity.findViewById(R.id.playAvgScore)).getText().toString());
	}

	/** The score rule: a user who has uploaded nothing may not score. */
	@Test
	public void scoreWithoutAnUploadIsRefused() throws Exception {
		String email = "noworks" + System.nanoTime() + "@test.example";
		int userId = new ServerApi2().register(email, "pw", "", "", "", "女", "无作品" + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14").getId();
		Intent start = new Intent().putExtra("songId", 1).putExtra("userId", userId);
		final MarkScoreActivity mark = Robolectric.buildActivity(MarkScoreActivity.class, start).setup().get();
		mark.findViewById(R.id.markScoreChoices).findViewWithTag("60").performClick();
		mark.findViewById(R.id.markScoreSubmit).performClick();
		Screens.await(mark::isFinishing);
		assertEquals("你还未上传演唱作品，暂不可打分", ShadowToast.getTextOfLatestToast());
	}

	/** From the player to the song's comments, a new comment, then a reply to it from the list. */
	@Test
	public void commentAndReplyFromTheCommentList() throws Exception {
		Screens.loginAs("lili@velvivex.example", "123456");
		PlayActivity player = play(2);
		player.findViewById(R.id.playComment).performClick();
		Intent toList = shadowOf(player).getNextStartedActivity();
		CommendListActivity list = Robolectric.buildActivity(CommendListActivity.class, toList).setup().get();
		list.findViewById(R.id.sure).performClick();
		final CommentNewActivity write = Robolectric.buildActivity(CommentNewActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) write.findViewById(R.id.etCNCommentInfo)).setText("风很大，歌很好");
		write.findViewById(R.id.btCNSendComment).performClick();
		Screens.await(write::isFinishing);
		assertTrue(write.isFinishing());

		final CommendListActivity again = Robolectric.buildActivity(CommendListActivity.class, toList).setup().get();
		Screens.await(() -> again.adapter.getCount() > 0);
		View row = again.adapter.getView(0, null, again.commentListView);
		assertEquals("风很大，歌很好", ((TextView) row.findViewById(R.id.hp_dynamic_content1)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.delete).getVisibility()); // shown by a swipe only
		again.onItemClick(again.commentListView, row, 0, 0);
		final CommentReturnActivity reply = Robolectric.buildActivity(CommentReturnActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		((EditText) reply.findViewById(R.id.etCRCommentInfo)).setText("谢谢");
		reply.findViewById(R.id.btCRSendComment).performClick();
		Screens.await(reply::isFinishing);
		List comments = new MusicApi().getMusicComments(2, 0, 20);
		assertEquals(2, comments.size());
		assertEquals("谢谢", ((CardInfo) comments.get(0)).getImageUrl());
	}

	/** Scrolled to the last of a song's first 20 comments, the next 5 come in; until the UI thread takes them the adapter holds what the list was told. */
	@Test
	public void moreCommentsKeepTheListInStepWithItsAdapter() throws Exception {
		int me = TestLogin.freshUser("评论").getId();
		for (int i = 0; i < 25; i++) new ServerApi().sendComment(7, 1432, me, "第" + i + "条");
		final CommendListActivity list = Robolectric.buildActivity(CommendListActivity.class,
				new Intent().putExtra("musicid", 7).putExtra("musicname", "平凡之路").putExtra("userId", 1432)).setup().get();
		Screens.await(() -> list.adapter.getCount() == 20);
		list.onScroll(list.commentListView, 15, 5, 20);
		list.onScrollStateChanged(list.commentListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		for (int i = 0; i < 500 && !list.handler.hasMessages(1000); i++) Thread.sleep(20); // the page is in, the UI thread not yet run
		assertEquals(list.commentListView.getCount(), list.adapter.getCount()); // the adapter still holds what the list was told
		Screens.await(() -> list.adapter.getCount() == 25);
		assertEquals(25, list.commentListView.getCount());
	}

	/** Signs in to Tencent Weibo from the player's share popup (no token yet) and returns the player. */
	static PlayActivity signInTencentWeibo() throws Exception {
		PlayActivity player = play(1);
		player.findViewById(R.id.playShare).performClick();
		player.sharePopup.getContentView().findViewById(R.id.llDSTenXunWeibo).performClick();
		Screens.signInTencentWeibo(player);
		return player;
	}

	/** From the player: the Tencent Weibo share signs in, then the share screen posts the song's text there. */
	@Test
	public void playerSharesToTencentWeiboAfterSigningIn() throws Exception {
		Screens.loginAs("dawei@velvivex.example", "123456");
		PlayActivity player = signInTencentWeibo();
		final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
		String text = share.etContent.getText().toString();
		assertTrue(text.contains("《晴天》"));
		int posted = backend.TencentWeibo.posts.size();
		share.findViewById(R.id.share_send).performClick();
		Screens.await(share::isFinishing);
		assertEquals("腾讯微博分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(text, backend.TencentWeibo.posts.get(posted).get("content"));
	}

	/** The Sina share signs in first, then the composer opens with the song's text. */
	@Test
	public void playerSharesToSinaAfterSigningIn() throws Exception {
		Screens.loginAs("dawei@velvivex.example", "123456");
		PlayActivity player = play(1);
		player.findViewById(R.id.playShare).performClick();
		player.sharePopup.getContentView().findViewById(R.id.llDSSina).performClick(); // no token yet: signs in first
		Screens.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
		assertTrue(share.etContent.getText().toString().contains("《晴天》"));
	}

	/** The player hands its list to the background service, which plays and posts the now-playing notification. */
	@Test
	public void serviceTakesTheListAndPostsTheNotification() throws Exception {
		Screens.loginAs("dawei@velvivex.example", "123456");
		// the device's player: every stream plays 3 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// the service runs before the song arrives (Robolectric creates it only when asked)
		MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1).get();
		PlayActivity player = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("musicid", 1)).setup().get();
		Intent start = shadowOf(player).getNextStartedService();
		while (!MusicPlayerService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(player).getNextStartedService(); // room screens of earlier tests poll their music service
		}
		final NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Screens.await(() -> shadowOf(nm).size() > 0);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PlayActivity.class.getName(), reopen.getComponent().getClassName());
		assertEquals(-3, reopen.getIntExtra("musicid", 0));
		assertEquals("晴天", MyApplication.currentMusic.getMusicName());
	}

	static String rowName(android.widget.ListAdapter adapter, int i, android.view.ViewGroup parent) {
		return ((TextView) adapter.getView(i, null, parent).findViewById(R.id.txtSongName)).getText().toString();
	}

	/** A favourite from the player; nothing playing → PlayNonActivity → the play list's two pages. */
	@Test
	public void favouriteAndPlayedSongShowInThePlayList() throws Exception {
		Screens.loginAs("lili@velvivex.example", "123456");
		PlayActivity player = play(1);
		player.findViewById(R.id.playFavorite).performClick();
		Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

		PlayNonActivity non = Robolectric.buildActivity(PlayNonActivity.class).setup().get();
		non.findViewById(R.id.btnPlayList).performClick();
		final PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class,
				shadowOf(non).getNextStartedActivity()).setup().get();
		Screens.await(() -> list.albumAdapter.getCount() > 0 && list.albumOfMeAdapter.getCount() > 0);
		List<String> played = new java.util.ArrayList<String>();
		for (int i = 0; i < list.albumAdapter.getCount(); i++) played.add(rowName(list.albumAdapter, i, list.albumListView));
		assertTrue(played.contains("晴天"));
		assertEquals(1, list.albumOfMeAdapter.getCount());
		assertEquals("晴天", rowName(list.albumOfMeAdapter, 0, list.albumOfMeListView));
		// a favourite deleted by long press leaves the list
		list.albumOfMeListView.getOnItemLongClickListener().onItemLongClick(list.albumOfMeListView,
				list.albumOfMeAdapter.getView(0, null, list.albumOfMeListView), 1, 0);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.await(() -> list.albumOfMeAdapter.getCount() == 0);
		assertEquals(0, list.albumOfMeAdapter.getCount());
	}
}
