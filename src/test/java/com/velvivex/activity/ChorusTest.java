package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.SongItem;

/**
 * Job 27 (+ 25's chorus join): the open chorus starts, a search, joining seed start 1 through UpRecordActivity
 * (singTogther 2, as SongByMeAdapter sends a take sung to a start), and the start's history listing the join.
 */
@RunWith(RobolectricTestRunner.class)
public class ChorusTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void searchJoinAndHistory() throws Exception {
		Screens.deviceFolders();
		// the take's table, made by SongKaraokeActivity on a device
		SongDatabase db = SongDatabase.getInstance(null);
		db.openDatabase();
		db.createSongByMeTable();
		db.close();
		final SongTogetherListActivity starts = Robolectric.buildActivity(SongTogetherListActivity.class).setup().get();
		Screens.await(() -> starts.songs.size() > 0);
		((EditText) starts.findViewById(R.id.edtSongTogtherSingListName)).setText("没有这首歌");
		starts.findViewById(R.id.btnSongTogtherSingListSelectSearch).performClick();
		Screens.await(() -> starts.adapter.getCount() == 0);
		assertEquals(0, starts.songs.size());
		((EditText) starts.findViewById(R.id.edtSongTogtherSingListName)).setText("晴天");
		starts.findViewById(R.id.btnSongTogtherSingListSelectSearch).performClick();
		Screens.await(() -> starts.songs.size() > 0);
		View row = starts.adapter.getView(0, null, starts.listView);
		assertEquals("晴天", ((TextView) row.findViewById(R.id.txtSongTogSingSongName)).getText().toString());
		assertEquals("莉莉", ((TextView) row.findViewById(R.id.txtSongTogSingUname)).getText().toString());

		String email = "duet" + System.nanoTime() + "@test.example";
		String nick = "合" + System.nanoTime() % 100000;
		new ServerApi2().register(email, "pw", "", "", "", "男", nick, "", "", "android", "1.0", "dev", "14");
		Screens.loginAs(email, "pw");
		File take = File.createTempFile("duet", ".aac");
		try (FileOutputStream out = new FileOutputStream(take)) { out.write(new byte[128]); }
		SongItem song = new SongItem();
		song.setSongId("1");
		song.setSongName("晴天");
		song.setSinger("林一");
		song.setNickName("song/lrc/1.lrc");
		song.setLyricUrl(take.getPath());
		song.setListenCount(1);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(70000, 0));
		Intent join = new Intent().putExtra("songRecord", song).putExtra("singTogther", 2).putExtra("upId", 1);
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class, join).setup().get();
		up.findViewById(R.id.up_record_upload).performClick();
		Screens.await(up::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());

		Screens.tapRow(starts.listView, 1); // row 0 is MyListView's pull header
		Intent toHistory = shadowOf(starts).getNextStartedActivity();
		assertEquals(1, toHistory.getIntExtra("relation_id", -1));
		final SongTogetherHistoryActivity history = Robolectric.buildActivity(SongTogetherHistoryActivity.class, toHistory).setup().get();
		Screens.await(() -> history.records.size() > 0);
		boolean joined = false;
		for (int i = 0; i < history.adapter.getCount(); i++)
			joined |= nick.equals(((TextView) history.adapter.getView(i, null, history.listView).findViewById(R.id.tv_uname)).getText().toString());
		assertTrue(joined);
	}
}
