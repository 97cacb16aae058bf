/*
 * Walks the ranking screens through Robolectric against a backend started once for the class: the
 * chart types for a city, the users each chart lists, the city picker whose result reloads the
 * chart types, and the signed-in user's own rankings. Each screen is built from the Intent the
 * previous one started, so the test follows the app's own navigation instead of hand-made extras.
 * Rows are checked by inflating them through the adapters' getView with no recycled view. await
 * waits on conditions that the screens' background loads eventually make true.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;

/**
 * The located city's chart types, the users in one chart, the city picker, and my rankings (signed in).
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

	/**
	 * Runs once before any test here, so every screen's requests have a server to answer them.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void cityChartsListUsersAndMyRanks() throws Exception {
		// Signing in first matters for the last step: the button that opens my rankings needs a
		// current user.
		ScreenTestSupport.login("lili@velvivex.example", "123456");
		// the city the left menu passes after locating (the location stand-in reports 北京市)
		final ListTypeActivity types = Robolectric.buildActivity(ListTypeActivity.class,
				new Intent().putExtra("city", "北京市")).setup().get();
		// typeAdapter is only assigned once the chart types have loaded, so a non-null adapter
		// means the list is filled.
		await(() -> types.typeAdapter != null);
		assertEquals(9, types.typeAdapter.getCount());

		// performItemClick takes a null view; only the position and id select the chart that
		// starts.
		types.typeList.performItemClick(null, 0, 0); // 人气歌曲榜: its rows carry the singer's sex as a number
		Intent chart = shadowOf(types).getNextStartedActivity();
		assertEquals("人气歌曲榜", chart.getStringExtra("listname"));
		assertEquals("北京市", chart.getStringExtra("address"));
		final ListUserActivity users = Robolectric.buildActivity(ListUserActivity.class, chart).setup().get();
		// Two rows at least, because the seeded singer has two songs in this chart.
		await(() -> users.adapter != null && users.adapter.getCount() >= 2); // 大伟's two songs in the seed
		assertSexIcon(users, "大伟", R.drawable.man);
		types.typeList.performItemClick(null, 1, 1); // 人气歌手榜: each row tells the singer's fans
		final ListUserActivity singers = Robolectric.buildActivity(ListUserActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
		await(() -> singers.adapter != null && singers.adapter.getCount() > 0);
		assertTrue(((TextView) singers.adapter.getView(0, null, singers.listView).findViewById(R.id.tvLUIData1)).getText().toString().matches("\\d+人关注"));
		// Position 4 is the experience chart, shown in tvLUIData2; position 5 below shows credits
		// in tvLUIData1.
		types.typeList.performItemClick(null, 4, 4); // 等级榜 and 积分榜 rows tell the experience and the credits
		final ListUserActivity levels = Robolectric.buildActivity(ListUserActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
		await(() -> levels.adapter != null && levels.adapter.getCount() > 0);
		assertTrue(((TextView) levels.adapter.getView(0, null, levels.listView).findViewById(R.id.tvLUIData2)).getText().toString().matches("经验值\\d+"));
		types.typeList.performItemClick(null, 5, 5);
		final ListUserActivity credits6 = Robolectric.buildActivity(ListUserActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
		await(() -> credits6.adapter != null && credits6.adapter.getCount() > 0);
		assertTrue(((TextView) credits6.adapter.getView(0, null, credits6.listView).findViewById(R.id.tvLUIData1)).getText().toString().matches("积分\\d+"));

		types.findViewById(R.id.llRLTAddress).performClick();
		final FindKTVAddressActivity picker = Robolectric.buildActivity(FindKTVAddressActivity.class,
				shadowOf(types).getNextStartedActivity()).setup().get();
		// The loading dialog closes when the city list has arrived, so adapterData can be searched
		// after this.
		await(() -> !picker.loadingDialog.isShowing());
		assertTrue(picker.adapterData.stream().anyMatch(kv -> "上海".equals(kv.getKey())));
		// picking 上海 shows that city's leaders and lists its chart's users (莉莉 of 上海市 and her songs)
		int shanghai = 0;
		while (!"上海".equals(picker.adapterData.get(shanghai).getKey())) shanghai++;
		// Tapping the row sets the picker's result; the loop above found its index, so this
		// assumes the city is present, which the assertion before it checks.
		picker.addressListView.performItemClick(null, shanghai, shanghai);
		// Activities built separately are not linked, so the picker's result intent is handed to
		// the chart types by hand, with result code 201, matched to the request the chart types
		// started for a result.
		shadowOf(types).receiveResult(shadowOf(types).getNextStartedActivityForResult().intent, 201, shadowOf(picker).getResultIntent());
		// Both the title and the first chart row must change, since the title can update before
		// the new city's leaders load.
		await(() -> !types.isFinishing() && "上海".equals(((TextView) types.findViewById(R.id.tvRLTTitleAddress)).getText().toString())
				&& "莉莉".equals(((TextView) types.typeAdapter.getView(0, null, types.typeList).findViewById(R.id.tvRLTName)).getText().toString()));
		types.typeList.performItemClick(null, 0, 0);
		final ListUserActivity picked = Robolectric.buildActivity(ListUserActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
		await(() -> picked.adapter != null && picked.adapter.getCount() >= 2);
		assertSexIcon(picked, "莉莉", R.drawable.woman);

		types.findViewById(R.id.btRLTMe).performClick();
		Intent mine = shadowOf(types).getNextStartedActivity();
		final ListMeActivity me = Robolectric.buildActivity(ListMeActivity.class, mine).setup().get();
		final TextView credits = (TextView) me.findViewById(R.id.tvLMCreaditsCount);
		// My credits arrive by a background load, so the text is awaited before the rank beside it
		// is checked.
		await(() -> "积分200".equals(credits.getText().toString()));
		assertTrue(((TextView) me.findViewById(R.id.tvLMCreaditsRank)).getText().toString().matches("\\d+"));
	}

	/** The rows of the singer with that nickname show that sex icon. */
	private static void assertSexIcon(ListUserActivity chart, String nick, int icon) {
		// Without this flag a chart with no row for the nickname would pass, as the loop would
		// assert nothing.
		boolean seen = false;
		for (int i = 0; i < chart.adapter.getCount(); i++) {
			View row = chart.adapter.getView(i, null, chart.listView);
			if (nick.equals(((TextView) row.findViewById(R.id.tvLUINickName)).getText().toString())) {
				seen = true;
				// The drawable's source resource id is compared, since two Drawable objects from
				// one resource are not equal as objects.
				assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ivLUISex)).getDrawable()).getCreatedFromResId());
			}
		}
		assertTrue(seen);
	}
}
