package com.velvivex.activity;

import static com.velvivex.activity.FriendsJobsTest.loginAs;
import static com.velvivex.activity.FriendsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.velvivex.R;
import com.velvivex.api.ServerApi;
import com.velvivex.model.ChatMessage;

/** Job 49: private chat (send, the 5 s history check) and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	static boolean shows(ChatActivity a, String text) {
		if (a.messages == null) return false;
		for (ChatMessage m : a.messages) if (text.equals(m.getContent())) return true;
		return false;
	}

	private ChatActivity openChat() {
		ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("friendId", 1431).putExtra("friendname", "莉莉"));
		loginAs(c.get(), 1432, "大伟");
		return c.setup().get();
	}

	@Test
	public void sentMessageReachesThePeerAndTheReplyShowsUp() throws Exception {
		ChatActivity a = openChat();
		((EditText) a.findViewById(R.id.chat_input_content)).setText("你好莉莉");
		a.findViewById(R.id.chat_send_btn).performClick();
		assertTrue(shows(a, "你好莉莉"));
		waitFor(() -> a.messages.get(a.messages.size() - 1).getState() == 1);
		// the peer reads it through the app's own call and answers
		boolean found = false;
		for (Object o : new ServerApi().getPrivateMsgByOne(a, 1431, 1432, 0, 20, ""))
			found |= "你好莉莉".equals(((ChatMessage) o).getContent());
		assertTrue(found);
		new ServerApi().sendMsgReturnTime(1431, "1432", "你好大伟", 2, 0, "1", "android", "m", "14");
		waitFor(() -> shows(a, "你好大伟"));
	}

	@Test
	public void clearingHistoryInSettingsDeletesTheConversation() throws Exception {
		ServerApi api = new ServerApi();
		api.sendMsgReturnTime(1432, "1430", "客服你好", 2, 0, "1", "android", "m", "14");
		int relation = 0;
		for (Object o : api.getPrivateMsg(1432, "", 0, 20))
			if (((ChatMessage) o).getWithId() == 1430) relation = ((ChatMessage) o).getGroupId();
		ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("friendId", 1430).putExtra("friendname", "小唱客服").putExtra("groupId", relation));
		loginAs(c.get(), 1432, "大伟");
		ChatActivity chat = c.setup().get();
		chat.findViewById(R.id.sure).performClick();
		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.chat_clear_msg).performClick();
		shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.room_chat_photo).performClick();
		waitFor(() -> settings.isFinishing());
		assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("delete", false));
		for (Object o : api.getPrivateMsg(1432, "", 0, 20))
			assertTrue(((ChatMessage) o).getWithId() != 1430);
	}
}
