/*
 * A timer task run for SysPushServiceGuardian. Each tick starts SysPushService, then polls the
 * server in its place. It reads the logged-in user id from shared preferences. Only when that id
 * is set and the app is not in the foreground does it fetch private messages, comments and system
 * messages newer than the latest stored times. Each category that shouldPush approves is inserted
 * into MessageStore and shown as a notification. Any polling exception is printed and ends the
 * run.
 */
package com.velvivex.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.model.AuthorCard;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.Logger;

import java.util.List;
import java.util.TimerTask;

class GuardianPushTimerTask extends TimerTask {

	final SysPushServiceGuardian guardian;
	

	GuardianPushTimerTask(SysPushServiceGuardian guardian) {
		super();
		this.guardian = guardian;
	}


	public void run() {
		// This runs on every tick, so SysPushService is started again if it has stopped.
		Intent intent = new Intent(guardian.getApplicationContext(), SysPushService.class);
		guardian.startService(intent);
		Logger.debug("SysPushService", "请求数据中....");
		SharedPreferences mSharedPreferences = guardian
				.getApplicationContext()
				.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		guardian.notificationId = mSharedPreferences
				.getInt("uId", -1);
		Logger.debug("SysPushService", "uId = " + guardian.notificationId);
		// -1 is the default when no uId is stored; both -1 and 0 skip polling.
		if (guardian.notificationId != -1 && guardian.notificationId != 0) {
			boolean runttime = guardian.isTopActivity("com.velvivex", guardian);
			if (!runttime) {
				try {
					String timearr[] = MessageStore.getInstance(
							guardian.getApplicationContext()).getAllLatestTimes();
					// Polling goes on only if at least one of the first four stored times is
					// non-null. Index 2 feeds private messages, index 1 comments and index 3
					// system messages.
					if (timearr != null
							&& !(timearr[0] == null && timearr[1] == null
									&& timearr[2] == null && timearr[3] == null)) {

						boolean isPrivatePush = false;
						List<ChatMessage> pLists = null;
						if (!TextUtils.isEmpty(timearr[2])) {
							pLists = new ServerApi().getPrivateMsg(
									guardian.notificationId, timearr[2], 0,
									1);

							if (pLists != null && !pLists.isEmpty()) {
								// isPrivatePush turns true after a private-message push and is
								// passed into the later shouldPush calls.
								if (guardian.shouldPush(isPrivatePush, pLists)) {
									MessageStore.getInstance(guardian.getApplicationContext()).insertLetter(pLists.get(0));
									isPrivatePush = true;
									guardian.showNotification("无限唱", "您收到了一条私信");
								}
							}
						}

						List<AuthorCard> users = null;
						if (!TextUtils.isEmpty(timearr[1])) {
							 users = new ServerApi().getAttentionInfo(
									guardian.notificationId, timearr[1], 0, 1);
							if (guardian.shouldPush(isPrivatePush, users)) {

								MessageStore.getInstance(guardian.getApplicationContext()).insertResponse(users.get(0));

								guardian.showNotification("无限唱", "有人评论了你的歌曲《"+users.get(0).getSongName()+"》");
							}
						}

						List<ChatMessage> hums = null;
						if (!TextUtils.isEmpty(timearr[3])) {
							hums = new ServerApi().getSysMsg(timearr[3], 0, 1,
									guardian.notificationId);
							if (guardian.shouldPush(isPrivatePush, hums)) {
								Logger.info("SysPushService", "users = " + hums);
								MessageStore.getInstance(guardian.getApplicationContext()).insertLetter(hums.get(0));
								if (hums.get(0).getType() == 3) {
									guardian.showNotification("无限唱",
											"刚刚有人关注了你");
								}
							}
						}

						if (!TextUtils.isEmpty(timearr[0])) {
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
