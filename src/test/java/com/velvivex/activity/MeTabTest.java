/*
 * Hosts ProfileFragment in a plain FragmentActivity, as the home page does, and follows its
 * buttons into edit-profile and the private songs list. meTab waits until the gold count is
 * filled, taken as the sign that the user's data arrived, and then checks the nickname. Each test
 * first creates a fresh logged-in user through TestLogin, so the server data belongs to that test
 * alone. Both flows end by checking the server or the next started screen, not only the views.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.activity.fragment.ProfileFragment;
import com.velvivex.api.MusicApi3;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;

/**
 * The "Me" tab shows my data and opens edit-profile and private songs with my id;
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
		// A fragment commit runs asynchronously, so the wait below also covers the fragment's
		// views not existing yet.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commit();
		TestLogin.waitFor(() -> home.findViewById(R.id.tvMPGoldsValue) != null
				&& ((TextView) home.findViewById(R.id.tvMPGoldsValue)).getText().length() > 0);
		assertEquals(nickName, ((TextView) home.findViewById(R.id.tvMPNickName)).getText().toString());
		return home;
	}

	/** Edit my profile from the Me tab; the new nickname is on the server. */
	@Test
	public void editProfileFromTheMeTab() throws Exception {
		UserProfile2 me = TestLogin.freshUser("改名");
		FragmentActivity home = meTab(me.getNickName());
		// A new user's gold count shows 50.
		assertEquals("50", ((TextView) home.findViewById(R.id.tvMPGoldsValue)).getText().toString());

		home.findViewById(R.id.ivMPEditData).performClick();
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(me.getId(), edit.getIntExtra("userId", -1));
		final MeUpdateDataActivity screen = Robolectric.buildActivity(MeUpdateDataActivity.class, edit).setup().get();
		final EditText nick = (EditText) screen.findViewById(R.id.etMUDNickName);
		// Waits until the profile load has filled both the model and the nickname field, so the
		// new name is typed after the loaded one is in place.
		TestLogin.waitFor(() -> screen.userData.getIntroduce() != null && nick.getText().length() > 0);
		// The user id in the new name keeps it unique across runs.
		nick.setText("新名" + me.getId());
		screen.findViewById(R.id.btMUDSave).performClick();
		// Saving finishes the screen, and only then are the toast and the server's profile
		// checked.
		TestLogin.waitFor(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新名" + me.getId(), new ServerApi2().getUserInfo(me.getId(), me.getId()).getNickName());
		// the save opens my page
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalMainPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(me.getId(), page.getIntExtra("userId", -1));
	}

	/** Recordings kept private are listed under "my private songs"; deleting one leaves the other listed, which can be published. */
	@Test
	public void privateSongsAreListedAndOneIsDeleted() throws Exception {
		UserProfile2 me = TestLogin.freshUser("私藏");
		// The same three-byte file is uploaded twice under two song names, which gives the private
		// list its two rows.
		File song = File.createTempFile("song", ".mp3");
		Files.write(song.toPath(), new byte[] { 1, 2, 3 });
		new MusicApi3().uploadRecord(String.valueOf(me.getId()), "record", song.getPath(), "晴天", "", "", "林一", "N", "30");
		new MusicApi3().uploadRecord(String.valueOf(me.getId()), "record", song.getPath(), "稻香", "", "", "林一", "N", "30");
		FragmentActivity home = meTab(me.getNickName());
		home.findViewById(R.id.llMPPrivteMusic).performClick();
		final MePrivateMusicActivity screen = Robolectric.buildActivity(MePrivateMusicActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lvPrivateMusic);
		TestLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Row 1's name is saved before row 0 is deleted, so it can be checked as the survivor.
		String kept = name(list, 1);
		// The long-press listener is called directly at position 0, which brings up the delete
		// confirmation accepted next.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestLogin.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除私密歌曲成功", ShadowToast.getTextOfLatestToast());
		assertEquals(kept, name(list, 0));
		// publishing the kept one opens the share screen, its text naming me as the singer
		list.getAdapter().getView(0, null, list).findViewById(R.id.btMPMMusicPublic).performClick();
		// The publish button on the remaining row starts ShareActivity, whose text combines my
		// nickname and the kept song's name.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("我在@无限唱听了" + me.getNickName() + "唱的《" + kept + "》，快来听听吧！", share.etContent.getText().toString());
	}

	/**
	 * Renders the row afresh from the adapter instead of reading a laid-out child, so it works
	 * without a layout pass.
	 */
	private static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvMPMMusicName)).getText().toString();
	}
}
