/*
 * Fetches user 1431's profile from the stub server, opens MeLevelActivity with the same extras the
 * personal page derives from that profile, and checks the level label and the experience still
 * needed.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;

/**
 * My level, opened with the extras the personal page passes from the user's server profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLevelActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void showsLevelAndTheExperienceStillNeeded() throws Exception {
		UserProfile2 user = new ServerApi2().getUserInfo(1431, 1431);
		// The experience extra comes from getVipLevel and the next level's threshold from
		// getEmail; the next level is the current one plus one, so level 3 gives 4.
		Intent start = new Intent().putExtra("userId", user.getId()).putExtra("userHeadURL", user.getHeadUrl())
				.putExtra("currotLevel", user.getLevel()).putExtra("EmpiricalValue", user.getVipLevel())
				.putExtra("nextLevel", String.valueOf(Integer.valueOf(user.getLevel()) + 1))
				.putExtra("nextLevelValue", user.getEmail());
		MeLevelActivity level = Robolectric.buildActivity(MeLevelActivity.class, start).setup().get();
		assertEquals("Lv." + user.getLevel(), ((TextView) level.findViewById(R.id.tvMLCurrotLevel)).getText().toString());
		// The expected shortfall is the threshold minus the experience; for example, 500 and 320
		// would give 180.
		int need = Integer.parseInt(user.getEmail()) - Integer.parseInt(user.getVipLevel());
		assertEquals("到达下一等级还需" + need + "经验值",
				((TextView) level.findViewById(R.id.tvMLNeedEmpiricalValue)).getText().toString());
	}
}
