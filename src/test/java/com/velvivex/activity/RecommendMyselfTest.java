/*
 * Tests self-recommending a song. A fresh user is registered, one recording is uploaded for them
 * through MusicApi3, and they are logged in, so the song picker has something to show. The form
 * starts RecommendMyselfMusicActivity for a result, the first row is chosen, and its result intent
 * is handed back before the reason is written and submitted. A second form for the same user
 * reuses that result intent to submit again and expects the server's refusal message, with the
 * form left open.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.MusicApi3;
import com.velvivex.api.ServerApi2;

/**
 * Self-recommend one of my songs: pick it in RecommendMyselfMusicActivity, write a reason, submit;
 * a second submit of the same song is refused by the server and its reason shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendMyselfTest {

	/**
	 * Starts the shared server once before the test so the HTTP calls from the APIs and screens
	 * reach it.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void pickASongAndSubmitItOnce() throws Exception {
		// nanoTime makes the email new on every run, so register never hits an address that
		// already exists.
		String email = "rec" + System.nanoTime() + "@test.example";
		// The nickname gets its own nanoTime suffix (mod 100000) so it differs between runs; the
		// returned id is the userId that both forms receive.
		int me = new ServerApi2().register(email, "pw", "", "", "", "男", "自荐者" + System.nanoTime() % 100000, "", "", "android", "1.0", "dev", "14").getId();
		File take = File.createTempFile("take", ".mp3");
		// The file only has to exist for the upload; its 64 zero bytes are never checked.
		try (FileOutputStream out = new FileOutputStream(take)) { out.write(new byte[64]); }
		// The upload ties the recording 海阔天空 to this user, which is what the picker lists and what
		// the first row selects.
		new MusicApi3().uploadRecord(String.valueOf(me), "record", take.getPath(), "海阔天空", "song/lrc/2.lrc", "自荐", "张二", "Y", "3000");
		Screens.loginAs(email, "pw");

		RecommendMyselfActivity form = Robolectric.buildActivity(RecommendMyselfActivity.class,
				new Intent().putExtra("userId", me)).setup().get();
		form.findViewById(R.id.llRMSelectMusic).performClick();
		// The request intent is kept as pick because both receiveResult calls below must answer
		// this same request.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		final RecommendMyselfMusicActivity picker = Robolectric.buildActivity(RecommendMyselfMusicActivity.class, pick).setup().get();
		// The picker loads the user's recordings asynchronously, so its adapter is polled until a
		// row exists.
		Screens.await(() -> picker.musicListView.getAdapter() != null && picker.musicListView.getAdapter().getCount() > 0);
		shadowOf(picker.musicListView).performItemClick(0);
		picker.findViewById(R.id.btRMMFinish).performClick();
		// Finishing the picker with a selection sets result code 231, the code the form is then
		// given back.
		assertEquals(231, shadowOf(picker).getResultCode());
		// Handing the result back fills in the chosen title, since Robolectric does not deliver
		// activity results by itself.
		shadowOf(form).receiveResult(pick, 231, shadowOf(picker).getResultIntent());
		assertEquals("海阔天空", ((TextView) form.findViewById(R.id.tvRMSelectMusic)).getText().toString());

		((EditText) form.findViewById(R.id.etRMRecommendInfo)).setText("我唱得最好的一首");
		form.findViewById(R.id.btRMSubmit).performClick();
		// The submit runs asynchronously; the form finishes only after the server accepts it.
		Screens.await(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// Clearing the toast makes the wait below see only the message from the second submit, not
		// the earlier 提交成功.
		ShadowToast.reset();
		RecommendMyselfActivity again = Robolectric.buildActivity(RecommendMyselfActivity.class,
				new Intent().putExtra("userId", me)).setup().get();
		// The second form receives the same picker result without opening the picker, so the same
		// song is submitted again.
		shadowOf(again).receiveResult(pick, 231, shadowOf(picker).getResultIntent());
		again.findViewById(R.id.btRMSubmit).performClick();
		Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The refusal text comes from the server's duplicate check, and the form shows it as a
		// toast.
		assertEquals("这首歌已经推荐过了", ShadowToast.getTextOfLatestToast());
		assertTrue(!again.isFinishing());
	}
}
