package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.adapter.ChorusMusicAdapter;
import com.velvivex.api.ServerApi2;
import com.velvivex.api.PhotoApi;
import com.velvivex.api.ShopApi;
import com.velvivex.model.ChapterList;
import com.velvivex.model.MediaInfo2;
import com.velvivex.model.ChapterRange;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.StorageUtils;

/**
 * The personal main page (tabs, theme skin download) and the photo album, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	private static PersonalMainPageActivity open(int userId) throws Exception {
		final PersonalMainPageActivity page = Robolectric.buildActivity(PersonalMainPageActivity.class,
				new Intent().putExtra("userId", userId)).setup().get();
		TestLogin.waitFor(() -> !page.isloading);
		return page;
	}

	/**
	 * The SD card as the app finds it after SplashActivity made ".valriro". Robolectric gives each test
	 * its own card, while the app reads the card's path into statics once per class loader.
	 */
	private static void sdCard() throws Exception {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		new File(root + ".valriro").mkdir();
		AppConfig.basePath = root;
		Field f = StorageUtils.class.getDeclaredField("sdCardRoot");
		f.setAccessible(true);
		f.set(null, root);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The fans tab lists the users who follow the page's owner (seed: 大伟 follows 莉莉). */
	@Test
	public void fansTabListsTheFollowers() throws Exception {
		TestLogin.logIn("lili@velvivex.example", "123456");
		PersonalMainPageActivity page = open(1431);
		assertEquals("莉莉", text(page, R.id.tvPMPUserName));
		page.findViewById(R.id.llPMPFans).performClick();
		ListView fans = (ListView) page.findViewById(R.id.lvPMPFansList);
		assertTrue(fans.getCount() >= 1); // other tests may follow her on the shared stand-in too
		boolean dawei = false;
		for (int i = 0; i < fans.getCount(); i++) {
			View row = fans.getAdapter().getView(i, null, fans);
			dawei |= "大伟".equals(((TextView) row.findViewById(R.id.tvPMPFansNickName)).getText().toString());
		}
		assertTrue(dawei);
		assertFalse(page.notHaveText.isShown()); // the fans listed, "nothing here" hides with its layout
		assertEquals("爱唱歌", text(page, R.id.tvPMPIntroduceValue));
	}

	/** A theme in use is downloaded, unzipped and its colours applied to the tabs. */
	@Test
	public void themeInUseIsDownloadedAndApplied() throws Exception {
		UserProfile2 me = TestLogin.freshUser("主题");
		assertEquals("true", new ShopApi().pay(me.getId(), 3));
		assertEquals("true", new ShopApi().useShop(me.getId(), 3, ""));
		sdCard();
		PersonalMainPageActivity page = open(me.getId());
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".valriro/personalMainpage/3/PersonalMainPage.txt").exists());
		assertEquals(Color.parseColor("#3399ff"), ((TextView) page.findViewById(R.id.tvPMPWorks)).getCurrentTextColor());
		assertEquals("我是主题", text(page, R.id.tvPMPIntroduceValue));
	}

	/**
	 * The chorus button of a start, themed (no button files in the theme, so the bundled ones) and not: held it
	 * looks pressed, released normal, and a row rebound to a start not yet downloaded shows "和他合唱" as normal.
	 */
	@Test
	public void chorusButtonsLookPressedOnlyWhileHeld() throws Exception {
		UserProfile2 me = TestLogin.freshUser("合唱键");
		new ShopApi().pay(me.getId(), 3);
		new ShopApi().useShop(me.getId(), 3, "");
		sdCard();
		PersonalMainPageActivity page = open(me.getId());
		ChapterList start = new ChapterList();
		start.setUpId(1);
		start.setMusicName("晴天");
		start.setNickName("莉莉");
		start.setTimes("2024-03-05 10:20:30");
		start.setSourceUrl("2");
		start.setAboutMusic("一起唱吧");
		File mp3 = new File(Environment.getExternalStorageDirectory(), ".valriro/music/1@晴天@" + URLEncoder.encode("莉莉") + "@合唱.mp3");
		mp3.getParentFile().mkdirs();
		AppConfig.startedMap.put(0, false); // position 0 never started nor downloaded in this session
		AppConfig.downloadingMap.remove(0);
		try {
			for (MediaInfo2 user : new MediaInfo2[] { page.mii, new MediaInfo2() }) {
				ChorusMusicAdapter chorus = new ChorusMusicAdapter(page, page.launchChorusList, user, page.themeDetail);
				chorus.setSongs(Arrays.asList(start));
				Files.write(mp3.toPath(), new byte[] { 1 });
				View row = chorus.getView(0, null, page.launchChorusList);
				Button b = (Button) row.findViewById(R.id.btnPMPMusicChorusSing);
				assertEquals(R.drawable.s_chorus_sing_pressed, touch(b, MotionEvent.ACTION_DOWN));
				assertEquals(R.drawable.s_chorus_sing, touch(b, MotionEvent.ACTION_UP));
				mp3.delete();
				chorus.getView(0, row, page.launchChorusList);
				assertEquals(R.drawable.s_chorus, shadowOf(b.getBackground()).getCreatedFromResId());
				assertEquals(R.drawable.s_chorus_pressed, touch(b, MotionEvent.ACTION_DOWN));
				assertEquals(R.drawable.s_chorus, touch(b, MotionEvent.ACTION_UP));
			}
		} finally {
			AppConfig.startedMap.remove(0);
			AppConfig.progressMap.remove(0);
		}
	}

	/** The background a button shows after a touch of this action. */
	private static int touch(Button b, int action) {
		shadowOf(b).getOnTouchListener().onTouch(b, MotionEvent.obtain(0, 0, action, 1, 1, 0));
		return shadowOf(b.getBackground()).getCreatedFromResId();
	}

	/** A theme archive that can't be unzipped leaves the page unthemed but loaded. */
	@Test
	public void brokenThemeArchiveStillLoadsThePage() throws Exception {
		UserProfile2 me = TestLogin.freshUser("坏包");
		new ShopApi().pay(me.getId(), 3);
		new ShopApi().useShop(me.getId(), 3, "");
		sdCard();
		File zip = new File(Environment.getExternalStorageDirectory(), ".valriro/personalMainpage/3.zip");
		zip.getParentFile().mkdir();
		Files.write(zip.toPath(), "not a zip".getBytes());
		PersonalMainPageActivity page = open(me.getId());
		assertEquals("我是坏包", text(page, R.id.tvPMPIntroduceValue));
	}

	/** A photo uploaded from the personal page shows in the album. */
	@Test
	public void albumShowsTheUploadedPhoto() throws Exception {
		UserProfile2 me = TestLogin.freshUser("相册");
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		new ServerApi2().uploadMusic(String.valueOf(me.getId()), "userPhoto", photo.getPath());
		final PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class,
				new Intent().putExtra("userId", me.getId())).setup().get();
		TestLogin.waitFor(() -> text(album, R.id.tvPATitle).length() > 0);
		assertEquals("1 for 1", text(album, R.id.tvPATitle));
	}

	/** Moving on to the next photo while a delete is under way still removes the photo that was deleted. */
	@Test
	public void deleteRemovesThePhotoItWasTappedFor() throws Exception {
		UserProfile2 me = TestLogin.freshUser("删图");
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		new ServerApi2().uploadMusic(String.valueOf(me.getId()), "userPhoto", photo.getPath());
		new ServerApi2().uploadMusic(String.valueOf(me.getId()), "userPhoto", photo.getPath());
		final PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class,
				new Intent().putExtra("userId", me.getId())).setup().get();
		TestLogin.waitFor(() -> text(album, R.id.tvPATitle).length() > 0);
		ChapterRange tapped = (ChapterRange) album.photos.get(0);
		ChapterRange other = (ChapterRange) album.photos.get(1);
		ShadowToast.reset();
		synchronized (backend.StubServer.ensureRunning().store) { // the delete request waits until the next photo shows
			album.onKeyUp(KeyEvent.KEYCODE_MENU, null);
			album.moreMenu.getContentView().findViewById(R.id.btPAMDelete).performClick();
			album.findViewById(R.id.ivPARight).performClick();
		}
		TestLogin.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(album.photos.contains(tapped));
		assertTrue(album.photos.contains(other));
		assertEquals(1, new PhotoApi().getPhotoList(me.getId()).size());
		assertEquals(other.getEnd(), ((ChapterRange) new PhotoApi().getPhotoList(me.getId()).get(0)).getEnd());
	}
}
