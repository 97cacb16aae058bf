/*
 * Drives the original-song flow from start to finish in Robolectric against the test backend. The
 * list screen starts the upload form, and the form refuses an empty submit. With a picked file,
 * every field filled and the box checked, the form starts UpRecordActivity, whose upload must end
 * that screen and put the new song first in a freshly opened list. Each screen is built from the
 * Intent the one before it recorded, so the steps must run in this order.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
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

/**
 * The original-songs list, its upload form (incomplete form refused), then
 * UpRecordActivity publishing the song (singTogther 3), which then heads the "newest" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalSongTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs before any test so that the registration and API calls below have a server to
		// reach.
		backend.StubServer.ensureRunning();
	}

	/**
	 * Sets the field's text directly rather than through key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void uploadAnOriginalAndSeeItListed() throws Exception {
		Screens.deviceFolders();
		// A nanoTime suffix keeps the address from clashing with accounts left by earlier runs.
		String email = "ori" + System.nanoTime() + "@test.example";
		// The nickname takes nanoTime modulo 100000, at most five digits; for example
		// 1234567890123 gives 90123.
		new ServerApi2().register(email, "pw", "", "", "", "男", "作者" + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14");
		Screens.loginAs(email, "pw");
		CreateSongMyselfListActivity list = Robolectric.buildActivity(CreateSongMyselfListActivity.class).setup().get();
		assertEquals("最新歌曲", ((TextView) list.findViewById(R.id.txtLastNew)).getText().toString()); // the tab a user taps
		list.findViewById(R.id.btnUploadCreateSong).performClick();
		// Robolectric records a started activity instead of launching it, so the form is built
		// from the recorded Intent and sees the extras the list put in.
		CreateSongMyselfActivity form = Robolectric.buildActivity(CreateSongMyselfActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Clicking upload before any field is filled must be refused with the incomplete-form
		// toast.
		form.findViewById(R.id.btnUpload).performClick();
		assertEquals("请将信息填写完整!", ShadowToast.getTextOfLatestToast());

		// 300 zero bytes give the picked song an existing, non-empty file; the length the upload
		// screen reads comes from the media-info provider set below.
		File mp3 = File.createTempFile("mine", ".mp3");
		try (FileOutputStream out = new FileOutputStream(mp3)) { out.write(new byte[300]); }
		form.findViewById(R.id.rlSong).performClick();
		// The request Intent is kept so that receiveResult is matched to the request code the song
		// row used.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp3)));
		// A time-derived name lets the final check find this upload and not an earlier run's.
		String name = "我的歌" + System.nanoTime() % 100000;
		type(form, R.id.edtSongName, name);
		type(form, R.id.edtLable, "民谣");
		type(form, R.id.edtComposer, "我");
		type(form, R.id.edtAuthor, "我");
		type(form, R.id.edtSinger, "我");
		type(form, R.id.edtContactor, "我");
		type(form, R.id.edtPhoneNo, "13800000000");
		type(form, R.id.edtAddress, "北京");
		((CheckBox) form.findViewById(R.id.cbRead)).setChecked(true);
		// With every field filled and the agreement box checked, upload now starts the next screen
		// instead of toasting.
		form.findViewById(R.id.btnUpload).performClick();
		Intent toUpload = shadowOf(form).getNextStartedActivity();
		// The default of 0 makes a missing extra fail the check against 3.
		assertEquals(3, toUpload.getIntExtra("singTogther", 0));

		// Every media source reports 90000 ms, so the upload screen can read a duration for the
		// file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		final UpRecordActivity up = Robolectric.buildActivity(UpRecordActivity.class, toUpload).setup().get();
		up.findViewById(R.id.up_record_upload).performClick();
		// Polls until the upload screen finishes, the signal that the upload has ended.
		Screens.await(up::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());

		final CreateSongMyselfListActivity again = Robolectric.buildActivity(CreateSongMyselfListActivity.class).setup().get();
		again.findViewById(R.id.txtLastNew).performClick();
		// The list may first show what it had before the newest page arrives.
		java.util.function.BooleanSupplier listed = () -> again.newSongs.size() > 0 && ((TextView) again.adapter
				.getView(0, null, again.listView).findViewById(R.id.hp_hall_wf_musicname1)).getText().toString().contains(name);
		// Waits for the adapter's first row to carry this song's name, which holds only if the
		// upload sorts first among the newest songs; the assert then fails the test if the wait
		// returned without it.
		Screens.await(listed);
		assertTrue(listed.getAsBoolean());
	}
}
