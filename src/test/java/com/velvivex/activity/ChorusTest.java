package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.ChapterList;
import com.velvivex.model.SongItem;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;

/**
 * The open chorus starts, a search, joining seed start 1 (download it, sing the
 * other part, mix and save, then UpRecordActivity with singTogther 2), and the start's history listing the join.
 */
@RunWith(RobolectricTestRunner.class)
public class ChorusTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void searchJoinAndHistory() throws Exception {
		new SingAndMixTest().device(); // its device sings; its waits move the clock, so frames clear the layout
		// the take's table, made by SongKaraokeActivity on a device
		SongDatabase db = SongDatabase.getInstance(null);
		db.openDatabase();
		db.createSongByMeTable();
		db.close();
		final SongTogetherListActivity starts = Robolectric.buildActivity(SongTogetherListActivity.class).setup().get();
		SingAndMixTest.waitFor(() -> starts.songs.size() > 0);
		// a pull to refresh whose request fails keeps the starts shown
		final int shown = starts.songs.size();
		Screens.failing("getHeChangStartList", () -> {
			starts.call();
			SingAndMixTest.waitFor(() -> !starts.refreshing);
			return null;
		});
		assertEquals(shown, starts.songs.size());
		((EditText) starts.findViewById(R.id.edtSongTogtherSingListName)).setText("没有这首歌");
		starts.findViewById(R.id.btnSongTogtherSingListSelectSearch).performClick();
		SingAndMixTest.waitFor(() -> starts.adapter.getCount() == 0);
		assertEquals(0, starts.songs.size());
		((EditText) starts.findViewById(R.id.edtSongTogtherSingListName)).setText("晴天");
		starts.findViewById(R.id.btnSongTogtherSingListSelectSearch).performClick();
		SingAndMixTest.waitFor(() -> starts.songs.size() > 0);
		View row = starts.adapter.getView(0, null, starts.listView);
		assertEquals("晴天", ((TextView) row.findViewById(R.id.txtSongTogSingSongName)).getText().toString());
		assertEquals("莉莉", ((TextView) row.findViewById(R.id.txtSongTogSingUname)).getText().toString());
		// a stop at the bottom asks for the next page of the same search
		String asked = Screens.stopAtBottom(starts.listView, "getHeChangStartList").toString();
		assertTrue(asked, asked.contains("m_name=" + URLEncoder.encode("晴天") + "&firstRow=10"));

		String email = "duet" + System.nanoTime() + "@test.example";
		String nick = "合" + System.nanoTime() % 100000;
		new ServerApi2().register(email, "pw", "", "", "", "男", nick, "", "", "android", "1.0", "dev", "14");
		final UserProfile2 me = Screens.loginAs(email, "pw");
		// "和他合唱": the start's lyric and mp3 download under the name the sing screen opens
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE).edit().putString("Wifi", "false").commit();
		// while a start is still downloading (no file yet) a tap starts no second download and stores no second entry
		db.openDatabase();
		db.createSongTogetherTable();
		long entries = DatabaseUtils.queryNumEntries(db.database, "song_togther_sing");
		AppConfig.downloadingFlags.put(0, true);
		try {
			starts.adapter.getView(0, null, starts.listView).findViewById(R.id.btnSongTogtherSing).performClick();
			assertEquals(entries, DatabaseUtils.queryNumEntries(db.database, "song_togther_sing"));
		} finally {
			AppConfig.downloadingFlags.put(0, false);
			db.close();
		}
		row.findViewById(R.id.btnSongTogtherSing).performClick();
		SingAndMixTest.waitFor(() -> Integer.valueOf(100).equals(AppConfig.downloadProgress.get(0)));
		assertTrue(new File("sdcard/.valriro/music/1@晴天@" + URLEncoder.encode("莉莉") + "@合唱.mp3").length() > 0);
		starts.adapter.getView(0, null, starts.listView).findViewById(R.id.btnSongTogtherSing).performClick();
		Intent singIntent = shadowOf(starts).getNextStartedActivity();
		assertEquals(3, singIntent.getIntExtra("select", 0));

		// sing the other part (the device of SingAndMixTest: a 1.5 s song, a microphone), mix, save
		SongSingActivity singer = Robolectric.buildActivity(SongSingActivity.class, singIntent).setup().get();
		Intent mixIntent = null;
		for (int i = 0; i < 300 && (mixIntent = shadowOf(singer).getNextStartedActivity()) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		final SongMixerActivity mixer = Robolectric.buildActivity(SongMixerActivity.class, mixIntent).setup().get();
		SingAndMixTest.waitFor(() -> mixer.isPlaying);
		mixer.findViewById(R.id.btnSongsChangeToneSave).performClick();
		final Intent[] join = new Intent[1];
		SingAndMixTest.waitFor(() -> (join[0] = shadowOf(mixer).getNextStartedActivity()) != null);
		assertEquals(2, join[0].getIntExtra("singTogther", 0));
		assertEquals(1, join[0].getIntExtra("upId", 0));

		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(70000, 0));
		// left unpublished, the take uploaded later from 我的录音 goes up as a join of start 1
		SongByMeActivity mine = Robolectric.buildActivity(SongByMeActivity.class).setup().get();
		int pos = 0;
		while (!"晴天".equals(((SongItem) mine.songs.get(pos)).getSongName())) pos++;
		mine.adapter.getView(pos, null, mine.listView).findViewById(R.id.btnSongsMyRecoUpload).performClick();
		MyRecordingsTest.popup(mine).getContentView().findViewById(R.id.btnUpRecord).performClick();
		final UpRecordActivity later = Robolectric.buildActivity(UpRecordActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		later.findViewById(R.id.up_record_upload).performClick();
		SingAndMixTest.waitFor(later::isFinishing);
		assertEquals(1, backend.StubServer.ensureRunning().store.where("works", w -> w.s("user_id").equals(String.valueOf(me.getId()))
				&& w.s("is_hechang").equals("T") && w.s("with_id").equals("1")).size());

		// the upload screen publishes it as a chorus of start 1
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class, join[0]).setup().get();
		up.findViewById(R.id.up_record_upload).performClick();
		SingAndMixTest.waitFor(up::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());

		Screens.tapRow(starts.listView, 1); // row 0 is MyListView's pull header
		Intent toHistory = shadowOf(starts).getNextStartedActivity();
		assertEquals(1, toHistory.getIntExtra("relation_id", -1));
		final SongTogetherHistoryActivity history = Robolectric.buildActivity(SongTogetherHistoryActivity.class, toHistory).setup().get();
		SingAndMixTest.waitFor(() -> history.records.size() > 0);
		boolean joined = false;
		for (int i = 0; i < history.adapter.getCount(); i++)
			if (nick.equals(((TextView) history.adapter.getView(i, null, history.listView).findViewById(R.id.tv_uname)).getText().toString())
					&& "song/lrc/1.lrc".equals(((ChapterList) history.records.get(i)).getLrcAddress())) // the start's lyric
				joined = true;
		assertTrue(joined);
	}
}
