/*
 * Tests the room-invitation flow under Robolectric against backend.StubServer. The chooser screen
 * starts the friend picker for the chosen platform, and the picker sends the room's invitation
 * text to the picked friends as private messages. follow visits a user's page twice and taps
 * follow on the second visit, which gives the picker friends to list. The send is then verified by
 * polling the server's private messages between each friend and the inviter.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.api.ServerApi;
import com.velvivex.model.BookRecord;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.SharePlatform;

/**
 * Choosing Renren signs in through the SDK stand-in, then opens the friend picker for the room;
 * a friend I follow, picked in the picker, gets the room's invitation as a private message.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void renrenChoiceSignsInAndOpensThePicker() {
		// An empty BookRecord is enough here, because only the class of the forwarded extra is
		// compared, not its fields.
		BookRecord room = new BookRecord();
		Intent start = new Intent().putExtra("roominfovo", room);
		InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, start).setup().get();
		activity.findViewById(R.id.invite_friend_renren).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InviteFriendSelectedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SharePlatform.renren, next.getSerializableExtra("invite_from"));
		assertEquals(room.getClass(), next.getSerializableExtra("roominfovo").getClass());
	}

	private static void follow(UserProfile2 user) throws Exception {
		for (int i = 0; i < 2; i++) { // the second visit shows the avatar from the cache
			final PersonalMainPageActivity page = Robolectric.buildActivity(PersonalMainPageActivity.class,
					new Intent().putExtra("userId", user.getId())).setup().get();
			// The wait needs the page load to have finished and the avatar file to exist in the
			// image directory with a nonzero length.
			Screens.await(() -> !page.isloading && new File(ImageUtils.getImageDirectory() + user.getHeadUrl()).length() > 0);
			if (i == 1) {
				page.getSharedPreferences("wmusicUserLogin", 0).edit().putString("uPassword", "pw123456").commit();
				page.findViewById(R.id.ibPMPAddFWI).performClick();
				// The success toast confirms the follow was accepted before the next user's page
				// is visited.
				Screens.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
			}
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device: a recycled bitmap can't be drawn from
	public void pickedFriendGetsTheRoomInvitation() throws Exception {
		UserProfile2 friend = TestLogin.freshUser("好友", "image/head/1431.jpg");
		UserProfile2 other = TestLogin.freshUser("好友", "image/head/1432.jpg");
		UserProfile2 me = TestLogin.freshUser("邀请");
		// followed with the follow button on their pages, which recycle the avatars they show
		follow(friend);
		follow(other);
		// The room for number 2 is checked with an empty password. Its author and cover values
		// become the time range in the expected invitation below.
		BookRecord room = new RoomApi().checkRoom("2", "", me.getId());
		InviteFriendActivity chooser = Robolectric.buildActivity(InviteFriendActivity.class,
				new Intent().putExtra("roominfovo", room)).setup().get();
		chooser.findViewById(R.id.invite_friend_wxc).performClick();
		final InviteFriendSelectedActivity picker = Robolectric.buildActivity(InviteFriendSelectedActivity.class,
				shadowOf(chooser).getNextStartedActivity()).setup().get();
		final ListView friends = (ListView) picker.findViewById(R.id.invite_list);
		// More than one row must be loaded before the loop reads rows 0 and 1.
		Screens.await(() -> friends.getAdapter().getCount() > 1);
		// each row names its friend
		Set<String> names = new HashSet<String>();
		// A set is compared, so the order in which the picker lists the two friends doesn't
		// matter.
		for (int i = 0; i < 2; i++) {
			names.add(((TextView) friends.getAdapter().getView(i, null, friends).findViewById(R.id.invite_nickname)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList(friend.getNickName(), other.getNickName())), names);
		Screens.tapRow(friends, 0);
		// the picked head joins the dotted placeholder in the strip
		assertEquals(2, picker.friendsLayout.getChildCount());
		Screens.tapRow(friends, 1);
		picker.findViewById(R.id.invite_send).performClick();
		android.view.View popup = shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView();
		final String invitation = ((EditText) popup.findViewById(R.id.invite_input_content)).getText().toString();
		// The expected text joins room 2, the author and cover values as the start and end times,
		// and 无 for a room checked with an empty password.
		assertEquals("快来房间2和我一起唱歌吧！时间：" + room.getAuthor() + "至" + room.getCover() + "，房间密码：无", invitation);
		popup.findViewById(R.id.sure).performClick();
		final String[] last = new String[1];
		// Each poll reads the first 20 private messages between the friend and the inviter and
		// keeps the text of the newest one. If the call fails, it keeps the exception text
		// instead, so the final assertEquals reports what was last seen.
		Screens.await(() -> {
			try {
				List<?> said = new ServerApi().getPrivateMsgByOne(RuntimeEnvironment.getApplication(), friend.getId(), me.getId(), 0, 20, "");
				last[0] = said.isEmpty() ? null : ((ChatMessage) said.get(said.size() - 1)).getMessageInfo();
			} catch (Exception e) {
				last[0] = e.toString();
			}
			return invitation.equals(last[0]);
		});
		assertEquals(invitation, last[0]);
		// both picked friends get it (the ids go out joined by "-")
		List<?> said = new ServerApi().getPrivateMsgByOne(RuntimeEnvironment.getApplication(), other.getId(), me.getId(), 0, 20, "");
		assertEquals(invitation, ((ChatMessage) said.get(said.size() - 1)).getMessageInfo());
	}
}
