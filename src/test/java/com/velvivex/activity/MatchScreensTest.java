/*
 * Walks the match screens in the order the app opens them: the list, the details it starts with
 * the tapped match's id, and the sign-up form those details start, all loading from the stub
 * server. The local await polls a condition while idling the main looper. Each next screen is
 * built from the intent the previous one recorded.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.model.UserProfile3;

import java.util.concurrent.Callable;

/**
 * The match list from the left menu, a match's details with its entrants, through the screens
 * as the app starts them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/**
	 * Tries up to 600 times, 50 ms apart, about 30 s. The condition is checked once more after the
	 * loop, so a timeout fails as an assertion instead of passing silently.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	@Test
	public void listOpensDetailsWithRulesAndEntrants() throws Exception {
		final MatchActivity list = Robolectric.buildActivity(MatchActivity.class).setup().get();
		await(() -> list.matchAdapter != null);
		UserProfile3 match = (UserProfile3) list.matches.get(0);
		// The first match's getBirthday holds its title, and its getRank is the id the list passes
		// on as the matchId extra.
		assertEquals("春季歌手大赛", match.getBirthday());

		list.listView.performItemClick(null, 0, 0);
		Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(MatchDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(match.getRank(), next.getIntExtra("matchId", -1));

		final MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, next).setup().get();
		await(() -> details.matchUserAdapter != null);
		assertEquals("上传作品参赛", ((TextView) details.findViewById(R.id.matchDetailsRules)).getText().toString());
		assertEquals(1, details.users.size());
	}

	@Test
	public void detailsSignUpOnceThenTheServerRefuses() throws Exception {
		// A fresh signed-in user, so this user's first sign-up for match 1 is new.
		ShopScreensTest.newUser("singer");
		final MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class,
				new Intent().putExtra("matchId", 1)).setup().get();
		await(() -> details.matchUserAdapter != null);
		details.findViewById(R.id.matchDetailsSignUp).performClick();
		Intent next = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
		final MatchInsertActivity form = Robolectric.buildActivity(MatchInsertActivity.class, next).setup().get();
		((EditText) form.findViewById(R.id.matchInsertName)).setText("小明");
		((EditText) form.findViewById(R.id.matchInsertAge)).setText("20");
		((EditText) form.findViewById(R.id.matchInsertArea)).setText("北京");
		((EditText) form.findViewById(R.id.matchInsertPhone)).setText("13900000001");
		// The same form is submitted twice: the first answer is success and the second is the
		// server refusing a repeat. The toast is reset before each click, so each wait sees only
		// its own answer.
		for (String expected : new String[] { "报名比赛成功", "你已经报过名了" }) {
			ShadowToast.reset();
			form.findViewById(R.id.matchInsertSubmit).performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}
	}
}
