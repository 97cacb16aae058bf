package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.UserPrefs;

/**
 * Job 31: the song player opened as the hall's avatar tap opens it (extras "usermusichallvo", "musicid"),
 * showing seed work 1 from the backend stand-in with its lyrics.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
		// the device's /sdcard, which SongDatabase opens by the relative path "sdcard/.valriro/db" (cwd "/")
		new java.io.File("sdcard/.valriro").mkdirs();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The folders the app's first start makes: SplashActivity's .valriro on the external storage. */
	@Before
	public void firstStartFolders() {
		new java.io.File(android.os.Environment.getExternalStorageDirectory(), ".valriro").mkdirs();
	}

	static void loginAs(String email, String password) throws Exception {
		UserPrefs.saveUser(RuntimeEnvironment.getApplication(), new ServerApi2().login(email, password));
	}

	@Test
	public void hallAvatarOpensTheWorkWithItsLyrics() throws Exception {
		loginAs("dawei@velvivex.example", "123456");
		Intent start = new Intent().putExtra("musicid", 1);
		final PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, start).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.playSongName);
		await(() -> "晴天".contentEquals(name.getText()) && PlayActivity.lyricListener != null
				&& activity.lyricView.getSentencelist() != null);
		assertEquals("晴天", name.getText().toString());
		assertEquals("莉莉", ((TextView) activity.findViewById(R.id.playSingerName)).getText().toString());
		assertTrue(activity.lyricView.getSentencelist().size() >= 3);
	}
}
