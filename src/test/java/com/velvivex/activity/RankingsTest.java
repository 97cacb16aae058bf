package com.velvivex.activity;

import static com.velvivex.activity.JobsfSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;

/**
 * Job 82: the city's chart types, the users in one chart, and my rankings (signed in).
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void cityChartsListUsersAndMyRanks() throws Exception {
		JobsfSupport.login("lili@velvivex.example", "123456");
		final ListTypeActivity types = Robolectric.buildActivity(ListTypeActivity.class,
				new Intent().putExtra("city", "上海")).setup().get();
		await(() -> types.typeAdapter != null);
		assertEquals(9, types.typeAdapter.getCount());

		types.typeList.performItemClick(null, 5, 5); // 积分榜 (the app's list type 6)
		Intent chart = shadowOf(types).getNextStartedActivity();
		assertEquals("积分榜", chart.getStringExtra("listname"));
		assertEquals("上海", chart.getStringExtra("address"));
		final ListUserActivity users = Robolectric.buildActivity(ListUserActivity.class, chart).setup().get();
		await(() -> users.adapter != null);
		assertEquals(1, users.adapter.getCount());

		types.findViewById(R.id.btRLTMe).performClick();
		Intent mine = shadowOf(types).getNextStartedActivity();
		final ListMeActivity me = Robolectric.buildActivity(ListMeActivity.class, mine).setup().get();
		final TextView credits = (TextView) me.findViewById(R.id.tvLMCreaditsCount);
		await(() -> "积分200".equals(credits.getText().toString()));
		assertTrue(((TextView) me.findViewById(R.id.tvLMCreaditsRank)).getText().toString().matches("\\d+"));
	}
}
