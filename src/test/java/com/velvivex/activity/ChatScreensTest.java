package com.velvivex.activity;

import static com.velvivex.activity.FriendsScreensTest.loginAs;
import static com.velvivex.activity.FriendsScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.velvivex.R;
import com.velvivex.api.ServerApi;
import com.velvivex.model.ChatMessage;

/** Private chat (send, the 5 s history check) and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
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

	/** The chat's first load has reached its list (a letter typed before that is dropped when the load lands). */
	static boolean loaded(ChatActivity a) throws Exception {
		java.lang.reflect.Field shown = com.velvivex.adapter.ChatAdapter.class.getDeclaredField("messages");
		shown.setAccessible(true);
		return a.messages != null && shown.get(a.chatAdapter) == a.messages;
	}

	/** The rows the chat list draws: "我：text" on the right, "nickname：text" on the left, "时间 time" for a time row. */
	static List<String> rows(ChatActivity a) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < a.chatAdapter.getCount(); i++) {
			View row = a.chatAdapter.getView(i, null, a.chatList);
			TextView time = (TextView) row.findViewById(R.id.chat_show_time);
			TextView name = (TextView) row.findViewById(R.id.chat_friend_nickname);
			TextView text = (TextView) row.findViewById(R.id.chat_content);
			rows.add(time != null ? "时间 " + time.getText()
					: (name != null ? name.getText() : "我") + "：" + (text != null ? text.getText() : ""));
		}
		return rows;
	}

	/** The time row just above my letter reads that letter's time. */
	static void timeAbove(ChatActivity a, String mine) {
		List<String> rows = rows(a);
		int i = rows.indexOf("我：" + mine);
		assertTrue(rows.toString(), i > 0);
		assertEquals("时间 " + ((ChatMessage) a.chatAdapter.getItem(i)).getTime(), rows.get(i - 1));
	}

	/** The chat as 莉莉's page opens it for user me ("send message"). */
	private ChatActivity openChat(int me) throws Exception {
		ActivityController<PersonalMainPageActivity> c = Robolectric.buildActivity(PersonalMainPageActivity.class,
				new Intent().putExtra("userId", 1431));
		loginAs(c.get(), me, "大伟");
		PersonalMainPageActivity page = c.setup().get();
		waitFor(() -> !page.isloading);
		page.findViewById(R.id.ibPMPSendPmsg).performClick();
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	@Test
	public void sentMessageReachesThePeerAndTheReplyShowsUp() throws Exception {
		// a new user: no letters with 莉莉 yet, so the first one gets a time row
		int me = TestLogin.freshUser("大伟").getId();
		ChatActivity a = openChat(me);
		assertEquals("与莉莉聊天", ((TextView) a.findViewById(R.id.chat_title)).getText().toString());
		waitFor(() -> loaded(a));
		((EditText) a.findViewById(R.id.chat_input_content)).setText("你好莉莉");
		a.findViewById(R.id.chat_send_btn).performClick();
		timeAbove(a, "你好莉莉"); // as listed before the send returns
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> rowShows(a, "你好莉莉"));
		// redrawn from the store once the server took it: still on the right, under its time
		waitFor(() -> a.chatAdapter.getCount() > 0 && ((ChatMessage) a.chatAdapter.getItem(a.chatAdapter.getCount() - 1)).getState() == 1);
		timeAbove(a, "你好莉莉");
		// the peer reads it through the app's own call and answers
		boolean found = false;
		for (Object o : new ServerApi().getPrivateMsgByOne(a, 1431, me, 0, 20, ""))
			found |= "你好莉莉".equals(((ChatMessage) o).getContent());
		assertTrue(found);
		// the chat asks for letters newer than its last one, in whole seconds: she answers in a later second
		String second = backend.Store.now();
		while (second.equals(backend.Store.now())) Thread.sleep(50);
		new ServerApi().sendMsgReturnTime(1431, String.valueOf(me), "你好大伟", 2, 0, "1", "android", "m", "14");
		waitFor(() -> rows(a).contains("莉莉：你好大伟"));
		// my next letter, a second later, shows once after the chat's next check for new letters
		second = backend.Store.now();
		while (second.equals(backend.Store.now())) Thread.sleep(50);
		((EditText) a.findViewById(R.id.chat_input_content)).setText("再见");
		a.findViewById(R.id.chat_send_btn).performClick();
		waitFor(() -> a.chatAdapter.getCount() > 0 && ((ChatMessage) a.chatAdapter.getItem(a.chatAdapter.getCount() - 1)).getState() == 1);
		new ChatHistoryLoadTask(a).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, java.util.Collections.frequency(rows(a), "我：再见"));
		// leave and come back: the chat is drawn from the store as it was
		a.findViewById(R.id.back).performClick();
		ChatActivity again = openChat(me);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rows(again).toString(), rows(again).contains("莉莉：你好大伟"));
		timeAbove(again, "你好莉莉");
	}

	/** A voice letter whose upload fails (here its recording is gone) is stored and shown as failed, with its recording's path. */
	@Test
	public void voiceLetterWhoseUploadFailsShowsFailed() throws Exception {
		ChatActivity a = openChat(TestLogin.freshUser("大伟").getId());
		waitFor(() -> loaded(a));
		a.recordSeconds = 3;
		a.recordPath = new java.io.File(a.getCacheDir(), "gone.amr").getPath();
		new VoiceSendThread(a, com.velvivex.util.AppConfig.userId, "voice", a.recordPath).run();
		shadowOf(Looper.getMainLooper()).idle();
		ChatMessage voice = (ChatMessage) a.chatAdapter.getItem(a.chatAdapter.getCount() - 1);
		assertEquals("3||" + a.recordPath, voice.getContent());
		assertEquals(2, voice.getState());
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
