/*
 * Shares a song to Sina Weibo from ShareActivity. The first send has no token and runs the
 * sign-in, and the second send posts and finishes the screen. StandInStore.statuses records each
 * post, so a count taken before sending locates the new one.
 */
package com.velvivex.activity;

import static com.velvivex.activity.FriendsScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.weibo.sdk.android.StandInStore;

/** The share composer counts the text to 140, signs in to Sina Weibo, then posts the song's text there. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void sinaShareAuthorisesThenPosts() throws Exception {
		// the extras PlayActivity's SinaShareClickListener puts
		Intent i = new Intent().putExtra("shareType", "palyMusic").putExtra("userName", "莉莉").putExtra("musicName", "晴天")
				.putExtra("musicId", 1).putExtra("mUserId", 1431).putExtra("threadType", "sina");
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
		assertEquals("新浪微博", ((TextView) a.findViewById(R.id.share_target)).getText().toString());
		// The counter shows the prefilled text's length out of 140, e.g. a 30-character text reads
		// "30/140".
		String text = a.etContent.getText().toString();
		assertEquals(text.length() + "/140", ((TextView) a.findViewById(R.id.tvShareContentCount)).getText().toString());
		// Counted before sending, so the new status is found at this index whatever earlier tests
		// posted.
		int posted = StandInStore.statuses.size();
		a.findViewById(R.id.share_send).performClick(); // no token yet: the Weibo sign-in runs first
		waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
		// The sign-in alone posts nothing and leaves the screen open.
		assertEquals(posted, StandInStore.statuses.size());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.share_send).performClick();
		waitFor(() -> a.isFinishing());
		// The posted text is built from the userName and musicName extras.
		assertEquals("我在@无限唱听了莉莉唱的《晴天》，快来听听吧！", StandInStore.statuses.get(posted).getString("text"));
	}
}
