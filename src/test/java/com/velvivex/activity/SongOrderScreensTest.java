package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.velvivex.R;
import com.velvivex.api.MusicApi3;
import com.velvivex.model.PageIndicator;
import com.velvivex.util.AppConfig;

/**
 * The karaoke hub and the song lists it opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SongOrderScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * ActivityThread.startActivityNow (LocalActivityManager, so SongKaraokeActivity's tabs) asks, under
	 * the sdk-sandbox flag, Robolectric's package manager for the sandbox package, which it cannot
	 * answer; with the flag off the child screens start as on a device without that feature.
	 */
	static void allowLocalActivities() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		java.lang.reflect.Field f = flags.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		Class<?> fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl");
		if (fake.isInstance(f.get(null)))
			return;
		Object off = fake.getConstructor(Class.forName("com.android.sdksandbox.flags.FeatureFlags")).newInstance(f.get(null));
		fake.getMethod("setFlag", String.class, boolean.class).invoke(off,
				flags.getField("FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT").get(null), false);
		f.set(null, off);
	}

	/** The device's /sdcard: the app reads it by the relative "sdcard/..." (cwd "/") and by Environment. */
	@Before
	public void sdcard() {
		File sd = new File("sdcard").getAbsoluteFile();
		new File(sd, ".valriro").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
	}

	@Test
	public void karaokeHubShowsRecommendedSongsAndBanners() throws Exception {
		allowLocalActivities();
		SongKaraokeActivity hub = Robolectric.buildActivity(SongKaraokeActivity.class).setup().get();
		// tab 0: the order screen's decor view at flipper index 0
		ViewFlipper flipper = (ViewFlipper) hub.findViewById(R.id.vwFlpSongsPlatform);
		assertEquals(3, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("点歌", ((TextView) hub.findViewById(R.id.txtSongOrder)).getText().toString());
		assertEquals("已点", ((TextView) hub.findViewById(R.id.txtSongHasOrder)).getText().toString());
		assertEquals("我的录音", ((TextView) hub.findViewById(R.id.txtSongOfMe)).getText().toString());
		SongOrderActivity order = (SongOrderActivity) flipper.getChildAt(0).findViewById(R.id.lsvSongOrder).getContext();
		waitFor(() -> order.songList.size() == 2 && order.pageIndicators.size() == 2 && order.bannerInfo != null);
		// the recommended accompaniments of the seed, as rows with their names
		assertEquals(2, order.songAdapter.getCount());
		View row = order.songAdapter.getView(0, null, order.songListView);
		assertEquals("晴天", ((TextView) row.findViewById(R.id.txtSongsRecomMusicName)).getText().toString());
		assertEquals("林一", ((TextView) row.findViewById(R.id.txtSongsRecomSinger)).getText().toString());
		// a tap on the first song (the list has no header) opens who else sang it
		Screens.tapRow(order.songListView, 0);
		assertEquals("晴天", shadowOf(order).getNextStartedActivity().getStringExtra("songName"));
		// two banner sets, the first one shown
		assertEquals("经典老歌", order.bannerInfo.getText());
		assertEquals(View.VISIBLE, order.channelLayout.getVisibility());
	}

	/** The text a list row shows in one of its views. */
	static String row(android.widget.Adapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	@Test
	public void searchListsTheMatchingAccompaniments() throws Exception {
		SongSearchActivity search = start(SongSearchActivity.class, new Intent().putExtra("songName", "天"));
		waitFor(() -> search.items.size() == 2);
		assertEquals(2, search.adapter.getCount());
		assertEquals("海阔天空", row(search.adapter, 1, R.id.txtSongsSearchLoadMusicName));
		assertEquals("搜索“天”", search.titleText.getText().toString());
		// after a stop at the bottom asked for the next page, a new keyword lists its songs from the first one
		Screens.stopAtBottom(search.listView, "searchMusic");
		((EditText) search.findViewById(R.id.edtSongSearchSongSearchName)).setText("晴");
		search.findViewById(R.id.btnSongsSearchSelectSearch).performClick();
		waitFor(() -> search.items.size() == 1);
		assertEquals(1, search.items.size());
		assertEquals("晴天", row(search.adapter, 0, R.id.txtSongsSearchLoadMusicName));
	}

	/** Closing the hub's order, search, category and singer screens lets go of their download-progress receivers. */
	@Test
	public void songListScreensStopListeningWhenClosed() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SongOrderActivity.class).setup().pause().stop().destroy();
		Robolectric.buildActivity(SongSearchActivity.class, new Intent(app, SongSearchActivity.class).putExtra("songName", "天"))
				.setup().pause().stop().destroy();
		Robolectric.buildActivity(SongSortActivity.class, new Intent(app, SongSortActivity.class).putExtra("classifyName", "摇滚"))
				.setup().pause().stop().destroy();
		Robolectric.buildActivity(SingerSongActivity.class, new Intent(app, SingerSongActivity.class).putExtra("singerName", "林一"))
				.setup().pause().stop().destroy();
		for (android.content.BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.wmusic.activities.SongRecomAction")))
			assertFalse(receiver.getClass().getSimpleName(), receiver instanceof SearchReceiver || receiver instanceof SortReceiver
					|| receiver instanceof SingerSongRecomReceiver || receiver instanceof SongRecomReceiver);
	}

	/** A first page of ten recommended songs (as many as the hub asks for) keeps the loading footer: more may follow. */
	@Test
	public void aFullFirstPageKeepsTheLoadingFooter() throws Exception {
		backend.Store store = backend.StubServer.ensureRunning().store;
		List<backend.Store.Row> more = new ArrayList<>();
		for (int i = 0; i < 8; i++)
			more.add(store.insert("songs", "id", store.find("songs", "id", "1").copy().with("id", "")));
		try {
			SongOrderActivity order = Robolectric.buildActivity(SongOrderActivity.class).setup().get();
			waitFor(() -> order.songList.size() == 10);
			assertEquals(1, order.songListView.getFooterViewsCount());
		} finally {
			store.t("songs").removeAll(more);
		}
	}

	@Test
	public void hotListShowsTheSongsOfTheBanner() throws Exception {
		PageIndicator banner = new MusicApi3().getBanzouBanners(0, 10).get(0);
		SongHotActivity hot = start(SongHotActivity.class, new Intent().putExtra("banner", banner));
		waitFor(() -> hot.songs.size() == 2);
		assertEquals(2, hot.adapter.getCount());
		assertEquals("小城故事", row(hot.adapter, 1, R.id.txtSongsSearchLoadMusicName));
	}

	@Test
	public void categoryThenItsSongs() throws Exception {
		SongSortListActivity sorts = start(SongSortListActivity.class, new Intent());
		waitFor(() -> sorts.songs.size() == 3);
		assertEquals(3, sorts.adapter.getCount());
		assertEquals("摇滚", row(sorts.adapter, 1, R.id.txtSongsClassifyName));
		SongSortActivity sort = start(SongSortActivity.class, new Intent().putExtra("classifyName", "摇滚"));
		waitFor(() -> sort.items.size() == 1);
		assertEquals("海阔天空", row(sort.adapter, 0, R.id.txtSongsClassifyLoadMusicName));
		// a stop at the bottom asks for the 15 songs after the first 15; a pull-to-refresh then shows the first page again
		String asked = Screens.stopAtBottom(sort.listView, "getMusicBySort").toString();
		assertTrue(asked, asked.contains("firstRow=15&rowNum=15"));
		sort.call();
		waitFor(() -> !sort.refreshing && sort.items.size() == 1);
		assertEquals(1, sort.items.size());
	}

	@Test
	public void singerTypesSingersAndTheirSongs() throws Exception {
		SingerSortActivity types = start(SingerSortActivity.class, new Intent());
		waitFor(() -> types.singers.size() == 2);
		assertEquals("华语女歌手", row(types.adapter, 1, R.id.txtSongsSingerName));
		SingerListActivity singers = start(SingerListActivity.class, new Intent().putExtra("typeId", 1));
		waitFor(() -> singers.singerList.size() == 2);
		assertEquals("林一", row(singers.singerAdapter, 0, R.id.txtSongSingerShowName));
		SingerSongActivity songs = start(SingerSongActivity.class, new Intent().putExtra("singerName", "林一"));
		waitFor(() -> songs.songs.size() == 1);
		assertEquals("晴天", row(songs.adapter, 0, R.id.txtSongsSingerLoadMusicName));
	}

	/** A song still downloading (no file yet) on the hub, search, category and singer lists: its button offers to cancel. */
	@Test
	public void aDownloadingRowOffersToCancel() throws Exception {
		SingAndMixTest.delete(new File("sdcard/.valriro/music"));
		allowLocalActivities();
		SongKaraokeActivity hub = Robolectric.buildActivity(SongKaraokeActivity.class).setup().get();
		SongOrderActivity order = (SongOrderActivity) ((ViewFlipper) hub.findViewById(R.id.vwFlpSongsPlatform)).getChildAt(0).findViewById(R.id.lsvSongOrder).getContext();
		shadowOf(order).setParent(hub); // its cancel dialog is built on the hub, as on a device (Robolectric's getParent() is its own)
		SongSearchActivity search = start(SongSearchActivity.class, new Intent().putExtra("songName", "天"));
		SongSortActivity sort = start(SongSortActivity.class, new Intent().putExtra("classifyName", "摇滚"));
		SingerSongActivity singer = start(SingerSongActivity.class, new Intent().putExtra("singerName", "林一"));
		waitFor(() -> order.songList.size() == 2 && search.items.size() == 2 && sort.items.size() == 1 && singer.songs.size() == 1);
		// the lists share these maps by position: row 0 of each is downloading
		AppConfig.downloadingFlags.put(0, true);
		AppConfig.downloadingStates.put(0, true);
		try {
			Object[][] rows = { { order.songAdapter, R.id.btnSongsRecomSing }, { search.adapter, R.id.btnSongsSearchLoadSing },
					{ sort.adapter, R.id.btnSongsClassifyLoadSing }, { singer.adapter, R.id.btnSongsSingerLoadSing } };
			for (Object[] r : rows) {
				((android.widget.Adapter) r[0]).getView(0, null, null).findViewById((Integer) r[1]).performClick();
				AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
				assertTrue(r[0].getClass().getSimpleName(), cancel != null && cancel.isShowing());
				assertEquals("确认要取消点歌?", shadowOf(cancel).getMessage().toString());
				cancel.dismiss();
			}
		} finally {
			AppConfig.downloadingFlags.remove(0);
			AppConfig.downloadingStates.remove(0);
		}
	}

	/**
	 * A download cancelled on the hub, search, category and singer lists stops: the song is not fetched after all
	 * and the row offers to download again.
	 */
	@Test
	public void aCancelledDownloadStops() throws Exception {
		SingAndMixTest.delete(new File("sdcard/.valriro/music"));
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE).edit().putString("Wifi", "false").commit();
		allowLocalActivities();
		SongKaraokeActivity hub = Robolectric.buildActivity(SongKaraokeActivity.class).setup().get();
		SongOrderActivity order = (SongOrderActivity) ((ViewFlipper) hub.findViewById(R.id.vwFlpSongsPlatform)).getChildAt(0).findViewById(R.id.lsvSongOrder).getContext();
		shadowOf(order).setParent(hub);
		SongSearchActivity search = start(SongSearchActivity.class, new Intent().putExtra("songName", "天"));
		SongSortActivity sort = start(SongSortActivity.class, new Intent().putExtra("classifyName", "摇滚"));
		SingerSongActivity singer = start(SingerSongActivity.class, new Intent().putExtra("singerName", "林一"));
		waitFor(() -> order.songList.size() == 2 && search.items.size() == 2 && sort.items.size() == 1 && singer.songs.size() == 1);
		Object[][] rows = { { order.songAdapter, R.id.btnSongsRecomSing }, { search.adapter, R.id.btnSongsSearchLoadSing },
				{ sort.adapter, R.id.btnSongsClassifyLoadSing }, { singer.adapter, R.id.btnSongsSingerLoadSing } };
		for (Object[] r : rows) {
			android.widget.Adapter adapter = (android.widget.Adapter) r[0];
			Thread download;
			synchronized (backend.StubServer.ensureRunning().store) { // the file host answers after the cancel
				adapter.getView(0, null, null).findViewById((Integer) r[1]).performClick();
				download = (Thread) AppConfig.downloadTasks.get(0);
				adapter.getView(0, null, null).findViewById((Integer) r[1]).performClick();
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			download.join(10000);
			assertEquals(r[0].getClass().getSimpleName(), app.getString(R.string.down_non_fee), row(adapter, 0, (Integer) r[1]));
		}
	}

	@Test
	public void othersWhoSangTheSong() throws Exception {
		SongOtherSingActivity others = start(SongOtherSingActivity.class, new Intent().putExtra("songName", "晴天"));
		// Other tests may upload takes of the same song to the shared stand-in, so the seed's take is looked for.
		waitFor(() -> !others.items.isEmpty());
		View seedTake = null;
		for (int i = 0; i < others.items.size() && seedTake == null; i++) {
			View row = others.adapter.getView(i, null, null);
			if ("莉莉".equals(text(row, R.id.txtSongOhterSingName)))
				seedTake = row;
		}
		// its listens, flowers and text, and Play opens that work (seed work 1)
		assertTrue(text(seedTake, R.id.txtSongOtherSingListenNo).matches("\\d+"));
		assertTrue(text(seedTake, R.id.txtSongOtherSingFlowerNo).matches("\\d+"));
		assertEquals("我刚唱了一首《晴天》", text(seedTake, R.id.txtContent));
		seedTake.findViewById(R.id.linLaySongsOhterSingItem).performClick();
		Intent play = shadowOf(others).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("musicid", -1));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void orderedTabListsDownloadsAndDeletesTheChecked() throws Exception {
		File music = new File("sdcard/.valriro/music"), lrc = new File("sdcard/.valriro/lrc");
		SingAndMixTest.delete(music);
		music.mkdirs();
		lrc.mkdirs();
		File mp3 = new File(music, "song%2Flrc%2F2.lrc@海阔天空@张二.mp3");
		Files.write(mp3.toPath(), new byte[] { 1 });
		Files.write(new File(lrc, "song%2Flrc%2F2.lrc@海阔天空@张二.lrc").toPath(), new byte[] { 1 });
		allowLocalActivities();
		SongKaraokeActivity hub = Robolectric.buildActivity(SongKaraokeActivity.class).setup().get();
		hub.findViewById(R.id.txtSongHasOrder).performClick();
		ViewFlipper flipper = (ViewFlipper) hub.findViewById(R.id.vwFlpSongsPlatform);
		assertEquals(1, flipper.getDisplayedChild());
		SongHasOrderActivity ordered = (SongHasOrderActivity) flipper.getChildAt(1).findViewById(R.id.lsvHasOrder).getContext();
		assertEquals(1, ordered.listView.getAdapter().getCount());
		assertEquals("海阔天空", row(ordered.listView.getAdapter(), 0, R.id.txtSongsSelectedMusicName));
		// sing: the whole entry by name (select 1)
		View row = ordered.listView.getAdapter().getView(0, null, ordered.listView);
		row.findViewById(R.id.btnSongsSelectedSing).performClick();
		Intent sing = shadowOf(hub).getNextStartedActivity();
		assertEquals("song%2Flrc%2F2.lrc@海阔天空@张二", sing.getStringExtra("songName"));
		assertEquals(1, sing.getIntExtra("select", 0));
		// edit, check the row, delete, confirm: the files go, the list empties
		ordered.findViewById(R.id.btnSongEdit).performClick();
		row = ordered.listView.getAdapter().getView(0, null, ordered.listView);
		row.findViewById(R.id.cbSongEditSelected).performClick();
		ordered.findViewById(R.id.btnSongEdit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mp3.exists());
		assertEquals(0, ordered.listView.getAdapter().getCount());
	}
}
