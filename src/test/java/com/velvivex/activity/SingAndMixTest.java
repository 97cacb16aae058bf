package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.SongItem;
import com.velvivex.util.AppConfig;

/**
 * Download an accompaniment from the order list, sing it (DecodeThread decodes it through
 * AUDIOTJT, AudioRecord records the voice), then mix, add a voice effect and save an AAC take, which
 * opens the upload screen with it. The
 * natives come from stubs/native (target/native on java.library.path). Same plain Robolectric config
 * as AudioNativeTest: a JNI library binds to one sandbox class loader per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SingAndMixTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** Polls while the clock moves a frame at a time (frames clear the layout's sync barrier). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	File sd;

	/**
	 * The device: /sdcard (the app's relative "sdcard/..." paths and Environment), a player that
	 * knows a 1.5 s song, and a microphone that hears a 440 Hz voice in real time, 4 KiB a read.
	 */
	@Before
	public void device() {
		sd = new File("sdcard").getAbsoluteFile();
		for (String dir : new String[] { "music", "lrc", "config", "record" })
			delete(new File(sd, ".valriro/" + dir));
		new File(sd, ".valriro").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		// frames come as the clock moves (the mixer's record spins without end)
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 10));
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			long at;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				size = Math.min(size, 4096);
				ByteBuffer b = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
				for (int i = 0; i < size / 2; i++, at++)
					b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (at / record.getChannelCount()) / record.getSampleRate())));
				try {
					Thread.sleep(size * 1000L / (2 * record.getChannelCount() * record.getSampleRate()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}

	@Test
	public void downloadFromTheOrderListThenSing() throws Exception {
		// The order list's download button fetches the lyric and the mp3 from the file host
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("wmusicSetup", Context.MODE_PRIVATE).edit().putString("Wifi", "false").commit();
		SongOrderActivity order = Robolectric.buildActivity(SongOrderActivity.class).setup().get();
		waitFor(() -> order.songList.size() == 2);
		View row = order.songAdapter.getView(0, null, order.songListView);
		Button sing = (Button) row.findViewById(R.id.btnSongsRecomSing);
		assertEquals(app.getString(R.string.down_non_fee), sing.getText().toString());
		sing.performClick();
		File mp3 = new File(sd, ".valriro/music/song%2Flrc%2F1.lrc@晴天@林一.mp3");
		waitFor(() -> Integer.valueOf(100).equals(AppConfig.downloadProgress.get(0)));
		// the seed's accompaniment: 120 MPEG-1 Layer III frames of 417 bytes, and its lyric
		assertEquals(120 * 417, mp3.length());
		assertTrue(new String(Files.readAllBytes(new File(sd, ".valriro/lrc/song%2Flrc%2F1.lrc@晴天@林一.lrc").toPath()),
				"UTF-8").contains("故事的小黄花"));
		// the download's broadcast redraws the row: it now offers to sing
		order.songAdapter.getView(0, row, order.songListView);
		assertEquals(app.getString(R.string.sing), sing.getText().toString());
		sing.performClick();
		Intent singIntent = shadowOf(order).getNextStartedActivity();
		assertEquals(SongSingActivity.class.getName(), singIntent.getComponent().getClassName());

		// the sing screen decodes it: 120 frames of 1152 mono samples
		Robolectric.buildActivity(SongSingActivity.class, singIntent).setup();
		File deco = new File(sd, ".valriro/config/tempDeco.wav");
		waitFor(() -> deco.length() >= 120 * 1152 * 2);
		assertEquals(120 * 1152 * 2, deco.length());
	}

	@Test
	public void singALocalSongMixAddAnEffectAndSave() throws Exception {
		// An empty folder shows the reminder
		File local = new File(sd, "valriro/localsong");
		delete(local);
		TextView none = (TextView) Robolectric.buildActivity(SongLocalActivity.class).setup().get().findViewById(R.id.txtSongLocalSongNoneRemind);
		assertTrue(none.isShown() && none.getText().length() > 0);
		// a local mp3 (0.5 s, 22050 Hz stereo, 440 Hz left, 660 Hz right), which the player reports as
		// 2.5 s: the sing screen records some 2 s in 4 KiB reads, so the save's progress (counted in
		// 4 KiB steps from one step ahead) passes 100 without meeting it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 10));
		local.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/com/valriro/audio8tjt/tone.mp3")) {
			Files.copy(in, new File(local, "tone.mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		SongLocalActivity list = Robolectric.buildActivity(SongLocalActivity.class).setup().get();
		ListView songs = (ListView) list.findViewById(R.id.lsvSongLocalSong);
		assertEquals(1, songs.getAdapter().getCount());
		View row = songs.getAdapter().getView(0, null, songs);
		assertEquals("tone", ((TextView) row.findViewById(R.id.txtSongsSingerLoadMusicName)).getText().toString());
		row.findViewById(R.id.btnSongsSingerLoadSing).performClick();
		Intent singIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(2, singIntent.getIntExtra("select", 0));

		// DecodeThread decodes the song while it plays and the voice is recorded to its end
		ActivityController<SongSingActivity> singing = Robolectric.buildActivity(SongSingActivity.class, singIntent).setup();
		SongSingActivity singer = singing.get();
		File deco = new File(sd, ".valriro/config/tempDeco.wav");
		waitFor(() -> deco.length() >= 4 * 11025);
		short[] accompany = samples(Files.readAllBytes(deco.toPath()), 0);
		assertEquals(2 * 11025, accompany.length);
		Intent mixIntent = null;
		for (int i = 0; i < 900 && (mixIntent = shadowOf(singer).getNextStartedActivity()) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertEquals(SongMixerActivity.class.getName(), mixIntent.getComponent().getClassName());
		assertEquals(22050, mixIntent.getIntExtra("sampleRateInHz", 0));
		assertEquals(2, mixIntent.getIntExtra("channel", 0));

		// The mixer mixes both tracks on resume
		Context app = RuntimeEnvironment.getApplication();
		SongDatabase.getInstance(app).openDatabase();
		SongDatabase.getInstance(app).createSongByMeTable();
		SongMixerActivity mixer = Robolectric.buildActivity(SongMixerActivity.class, mixIntent).setup().get();
		waitFor(() -> mixer.isPlaying);
		short[] voice = samples(Files.readAllBytes(new File(sd, ".valriro/config/tempReco.wav").toPath()), 0);
		assertTrue(voice.length > accompany.length);
		byte[] mixed = Files.readAllBytes(new File(sd, ".valriro/config/mixAudio.wav").toPath());
		short[] mix = samples(mixed, 44);
		// The voice file may still grow after the mix was taken; the mix covers the song and no more than the voice.
		assertTrue(mix.length >= accompany.length && mix.length <= voice.length);
		for (int i = 0; i < mix.length; i++)
			assertEquals(Math.max(-32768, Math.min(32767, (i < accompany.length ? accompany[i] : 0) + voice[i])), mix[i]);
		// saving in KTV mode before its effect was made fails: the dialog closes and says so
		mixer.findViewById(R.id.imvSongSingChangeKtv).performClick();
		mixer.findViewById(R.id.btnSongsChangeToneSave).performClick();
		waitFor(() -> !mixer.progressDialog.isShowing());
		assertFalse(mixer.progressDialog.isShowing());
		assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
		// the KTV effect rewrites the mix, then save encodes it to AAC in the record folder
		mixer.isPlaying = false;
		mixer.findViewById(R.id.btnMixPlay).performClick();
		File reverb = new File(sd, ".valriro/config/reverbReco.wav");
		waitFor(() -> mixer.isPlaying);
		byte[] effected = Files.readAllBytes(reverb.toPath());
		assertFalse(Arrays.equals(Arrays.copyOfRange(mixed, 44, mixed.length), Arrays.copyOfRange(effected, 44, mixed.length)));
		mixer.findViewById(R.id.btnSongsChangeToneSave).performClick();
		Intent[] upload = new Intent[1];
		waitFor(() -> (upload[0] = shadowOf(mixer).getNextStartedActivity()) != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(mixer.progressDialog.isShowing());
		File[] takes = new File(sd, ".valriro/record").listFiles();
		assertEquals(1, takes.length);
		byte[] aac = Files.readAllBytes(takes[0].toPath());
		assertTrue(aac.length > 7);
		// ADTS: 0xFFF sync, AAC LC, 22050 Hz (index 7), two channels
		assertEquals(0xFFF, ((aac[0] & 0xff) << 4) | ((aac[1] & 0xf0) >> 4));
		assertEquals(7, (aac[2] & 0x3c) >> 2);
		assertEquals(2, ((aac[2] & 0x01) << 2) | ((aac[3] & 0xc0) >> 6));
		Cursor take = SongDatabase.getInstance(app).openDatabase().rawQuery("select songUrl, isUpload from song_by_me", null);
		assertTrue(take.moveToLast());
		assertEquals(takes[0].getName(), new File(take.getString(0)).getName());
		take.close();
		// the upload screen opens with the saved take
		assertEquals(UpRecordActivity.class.getName(), upload[0].getComponent().getClassName());
		assertEquals(takes[0].getName(), new File(((SongItem) upload[0].getSerializableExtra("songRecord")).getLyricUrl()).getName());
		// back from it, Save only confirms: the mixer closes with result 1, which closes the sing screen too
		mixer.findViewById(R.id.btnSongsChangeToneSave).performClick();
		assertEquals(1, shadowOf(mixer).getResultCode());
		singing.pause().stop().destroy();
	}

	private static short[] samples(byte[] b, int off) {
		short[] s = new short[(b.length - off) / 2];
		ByteBuffer.wrap(b, off, b.length - off).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
		return s;
	}
}
