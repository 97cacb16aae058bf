package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.activity.fragment.ProfileFragment;
import com.velvivex.api.MusicApi3;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;

/**
 * Jobs 37, 41, 42: the "Me" tab shows my data and opens edit-profile and private songs with my id;
 * edit-profile saves to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	/** The Me tab as HomePageActivity shows it, once the user's data came from the server. */
	private static FragmentActivity meTab(final String nickName) throws Exception {
		final FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commit();
		TestLogin.waitFor(() -> home.findViewById(R.id.tvMPGoldsValue) != null
				&& ((TextView) home.findViewById(R.id.tvMPGoldsValue)).getText().length() > 0);
		assertEquals(nickName, ((TextView) home.findViewById(R.id.tvMPNickName)).getText().toString());
		return home;
	}

	/** Jobs 37 and 41: edit my profile from the Me tab; the new nickname is on the server. */
	@Test
	public void editProfileFromTheMeTab() throws Exception {
		UserProfile2 me = TestLogin.freshUser("改名");
		FragmentActivity home = meTab(me.getNickName());
		assertEquals("50", ((TextView) home.findViewById(R.id.tvMPGoldsValue)).getText().toString());

		home.findViewById(R.id.ivMPEditData).performClick();
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(me.getId(), edit.getIntExtra("userId", -1));
		final MeUpdateDataActivity screen = Robolectric.buildActivity(MeUpdateDataActivity.class, edit).setup().get();
		final EditText nick = (EditText) screen.findViewById(R.id.etMUDNickName);
		TestLogin.waitFor(() -> screen.userData.getIntroduce() != null && nick.getText().length() > 0);
		nick.setText("新名" + me.getId());
		screen.findViewById(R.id.btMUDSave).performClick();
		TestLogin.waitFor(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新名" + me.getId(), new ServerApi2().getUserInfo(me.getId(), me.getId()).getNickName());
	}

	/** Job 42: a recording kept private is listed under "my private songs". */
	@Test
	public void privateSongIsListed() throws Exception {
		UserProfile2 me = TestLogin.freshUser("私藏");
		File song = File.createTempFile("song", ".mp3");
		Files.write(song.toPath(), new byte[] { 1, 2, 3 });
		new MusicApi3().uploadRecord(String.valueOf(me.getId()), "record", song.getPath(), "晴天", "", "", "林一", "N", "30");
		FragmentActivity home = meTab(me.getNickName());
		home.findViewById(R.id.llMPPrivteMusic).performClick();
		final MePrivateMusicActivity screen = Robolectric.buildActivity(MePrivateMusicActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lvPrivateMusic);
		TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("晴天", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvMPMMusicName)).getText().toString());
	}
}
