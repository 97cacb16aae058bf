package com.velvivex.activity;

import static com.velvivex.activity.FriendsJobsTest.loginAs;
import static com.velvivex.activity.FriendsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

	/** Lays the chat list out as a device does; true when a shown row reads text. */
	static boolean rowShows(ChatActivity a, String text) {
		ListView list = (ListView) a.findViewById(R.id.chat_list);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.chat_content);
			if (t != null && text.contentEquals(t.getText())) return true;
		}
		return false;
	}

	/** The chat as 莉莉's page opens it for 大伟 ("send message"). */
	private ChatActivity openChat() throws Exception {
		ActivityController<PersonalMainPageActivity> c = Robolectric.buildActivity(PersonalMainPageActivity.class,
				new Intent().putExtra("userId", 1431));
		loginAs(c.get(), 1432, "大伟");
		PersonalMainPageActivity page = c.setup().get();
		waitFor(() -> !page.isloading);
		page.findViewById(R.id.ibPMPSendPmsg).performClick();
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	@Test
	public void sentMessageReachesThePeerAndTheReplyShowsUp() throws Exception {
		ChatActivity a = openChat();
		assertEquals("与莉莉聊天", ((TextView) a.findViewById(R.id.chat_title)).getText().toString());
		waitFor(() -> a.messages != null);
		((EditText) a.findViewById(R.id.chat_input_content)).setText("你好莉莉");
		a.findViewById(R.id.chat_send_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> rowShows(a, "你好莉莉")); // first as listed before the send returns
		waitFor(() -> a.messages.get(a.messages.size() - 1).getState() == 1);
		// the peer reads it through the app's own call and answers
		boolean found = false;
		for (Object o : new ServerApi().getPrivateMsgByOne(a, 1431, 1432, 0, 20, ""))
			found |= "你好莉莉".equals(((ChatMessage) o).getContent());
		assertTrue(found);
		// the chat asks for letters newer than its last one, in whole seconds: she answers in a later second
		String second = backend.Store.now();
		while (second.equals(backend.Store.now())) Thread.sleep(50);
		new ServerApi().sendMsgReturnTime(1431, "1432", "你好大伟", 2, 0, "1", "android", "m", "14");
		waitFor(() -> shows(a, "你好大伟"));
	}

	@Test
	public void clearingHistoryInSettingsDeletesTheConversation() throws Exception {
		ServerApi api = new ServerApi();
		api.sendMsgReturnTime(1432, "1430", "客服你好", 2, 0, "1", "android", "m", "14");
		// opened as the launchers open it: no "groupId" extra
		ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("friendId", 1430).putExtra("friendname", "小唱客服"));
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
