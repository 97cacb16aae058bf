/*
 * Robolectric tests of the badge screens for seed user 1431. MeBadgeActivity loads in the
 * background, so each test waits for its adapter before clicking grid items and reading the
 * intents they start. earnedBadge opens the detail for the earned badge and presses share, which
 * creates the sharePopup the share tests click into. The Tencent test first creates a signed-in
 * user, because the share is recorded against that user.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.model.MenuItem;

/**
 * My badges (all badges, the earned one marked by the user's badge list) open the badge
 * detail, which an owner can share (by SMS; to Tencent Weibo and Sina after signing in).
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void myBadgesOpenTheDetailEarnedOrNot() throws Exception {
		Intent start = new Intent().putExtra("userId", 1431).putExtra("userHeadURL", "");
		final MeBadgeActivity badges = Robolectric.buildActivity(MeBadgeActivity.class, start).setup().get();
		// The adapter is assigned only when the load finishes, so await polls until it is set.
		await(() -> badges.badgeAdapter != null);
		// The seed holds two badges, and both are listed whether earned or not.
		assertEquals(2, badges.badgeAdapter.getCount());
		// seed: user 1431 holds badge 1 (分享达人) only
		badges.badgeGrid.performItemClick(null, 0, 0);
		// getNextStartedActivity consumes the intent, so the next click's intent is the one read
		// below.
		Intent earned = shadowOf(badges).getNextStartedActivity();
		assertTrue(earned.getBooleanExtra("isHas", false));
		badges.badgeGrid.performItemClick(null, 1, 1);
		Intent notEarned = shadowOf(badges).getNextStartedActivity();
		assertEquals(BadgeActivity.class.getName(), notEarned.getComponent().getClassName());
		// The default of true makes a missing extra fail the test instead of passing it.
		assertFalse(notEarned.getBooleanExtra("isHas", true));
		assertEquals("微博绑定", ((MenuItem) notEarned.getSerializableExtra("badgeVo")).getName());
	}

	@Test
	public void anEarnedBadgeIsSharedBySms() throws Exception {
		BadgeActivity badge = earnedBadge();
		assertEquals("分享达人", ((TextView) badge.findViewById(R.id.badge_name)).getText().toString());
		assertEquals(View.VISIBLE, badge.findViewById(R.id.badge_share).getVisibility());
		// The SMS row of the share popup that earnedBadge opened.
		badge.sharePopup.getContentView().findViewById(R.id.llDSMessage).performClick();
		Intent sms = shadowOf(badge).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("【分享达人】"));
	}

	/**
	 * Relies on the earned badge being at grid position 0. Returns the detail screen with its
	 * share popup already built.
	 */
	static BadgeActivity earnedBadge() throws Exception {
		Intent start = new Intent().putExtra("userId", 1431).putExtra("userHeadURL", "");
		final MeBadgeActivity badges = Robolectric.buildActivity(MeBadgeActivity.class, start).setup().get();
		await(() -> badges.badgeAdapter != null);
		badges.badgeGrid.performItemClick(null, 0, 0);
		BadgeActivity badge = Robolectric.buildActivity(BadgeActivity.class, shadowOf(badges).getNextStartedActivity()).setup().get();
		// Pressing share is what creates sharePopup, which every caller clicks into.
		badge.findViewById(R.id.badge_share).performClick();
		return badge;
	}

	@Test
	public void aBadgeSharedToTencentWeiboSignsInThenPosts() throws Exception {
		ShopScreensTest.newUser("txshare"); // the share is recorded for the signed-in user
		BadgeActivity badge = earnedBadge();
		badge.sharePopup.getContentView().findViewById(R.id.llDSTenXunWeibo).performClick();
		Screens.signInTencentWeibo(badge);

		final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(badge).getNextStartedActivity()).setup().get();
		// The post count is taken before sending, so get(posted) reads this test's post and not an
		// earlier one.
		int posted = backend.TencentWeibo.posts.size();
		share.findViewById(R.id.share_send).performClick();
		// The share screen finishes only after the post completes, so finishing marks success.
		await(() -> share.isFinishing());
		assertEquals("腾讯微博分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我刚刚在@无限唱获得一枚【分享达人】徽章！", backend.TencentWeibo.posts.get(posted).get("content"));
	}

	@Test
	public void aSinaShareAfterSignInCarriesTheBadgeImage() throws Exception {
		BadgeActivity badge = earnedBadge();
		badge.sharePopup.getContentView().findViewById(R.id.llDSSina).performClick(); // no token yet: signs in first
		// Signing in runs asynchronously, so the test polls for the share screen's intent.
		await(() -> shadowOf(badge).peekNextStartedActivity() != null);
		Intent share = shadowOf(badge).getNextStartedActivity();
		assertEquals("sina", share.getStringExtra("threadType"));
		// The Sina share carries the badge's icon URL as its image.
		assertEquals(badge.badgeVo.getIcon(), share.getStringExtra("badgeURL"));
	}
}
