/*
 * A periodic poll for SysPushService. It reads the user id from shared preferences and, when the
 * id is positive, loads the latest stored message times before checking whether the app is in the
 * foreground. In the background it fetches private messages, comments and system messages newer
 * than those times. It shows a notification for each category that shouldPush approves, without
 * storing the messages. In the foreground it fetches only system messages; for type 8 it shows an
 * in-app system notice and stores the message.
 */
package com.velvivex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.model.AuthorCard;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;

import java.util.List;
import java.util.TimerTask;

class SysPushTimerTask extends TimerTask {
	final SysPushService service;

	

	SysPushTimerTask(SysPushService service) {
		super();
		this.service = service;
	}



	public void run() {
		Logger.debug("SysPushService", "请求数据中....");
		SharedPreferences mSharedPreferences = service
				.getApplicationContext()
				.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		service.notificationId = mSharedPreferences
				.getInt("uId", -1);
		Logger.debug("SysPushService", "uId = " + service.notificationId);
		// Only positive ids poll; the -1 default and 0 are both skipped.
		if (service.notificationId > 0) {
			String timearr[] = null;
			// The times are read before the foreground check so both branches can use them. A read
			// failure leaves timearr null, which skips both branches.
			try {
				timearr = MessageStore.getInstance(service.getApplicationContext())
						.getAllLatestTimes();
			} catch (Exception e) {
				// 读取失败时 timearr 保持为 null
			}
			boolean runtime = service.isTopActivity("com.velvivex", service);
			if (!runtime) {
				try {
					if (timearr != null
							&& !(timearr[0] == null && timearr[1] == null
									&& timearr[2] == null && timearr[3] == null)) {

						boolean isPrivatePush = false;
						List<ChatMessage> pLists = null;
						if (!TextUtils.isEmpty(timearr[2])) {
							pLists = new ServerApi().getPrivateMsg(
									service.notificationId, timearr[2], 0,
									1);

							if (pLists != null && !pLists.isEmpty()) {
								// Set after a private-message notification, then passed into the
								// later shouldPush calls.
								if (service.shouldPush(isPrivatePush, pLists)) {
									isPrivatePush = true;
									service.showNotification("无限唱", "您收到了一条私信");
								}
							}
						}

						List<AuthorCard> users = null;
						if (!TextUtils.isEmpty(timearr[1])) {
							users = new ServerApi().getAttentionInfo(
									service.notificationId, timearr[1], 0, 1);

							if (service.shouldPush(isPrivatePush, users)) {
								service.showNotification("无限唱", "有人评论了你的歌曲《"+users.get(0).getSongName()+"》");
							}
						}

						List<ChatMessage> hums = null;
						if (!TextUtils.isEmpty(timearr[3])) {
							hums = new ServerApi().getSysMsg(timearr[3], 0, 1,
									service.notificationId);
							if (service.shouldPush(isPrivatePush, hums)) {
								Logger.info("SysPushService", "users = " + hums);
								if (hums.get(0).getType() == 3) {
									service.showNotification("无限唱", "刚刚有人关注了你");
								}
							}
						}

						if (!TextUtils.isEmpty(timearr[0])) {
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if(timearr != null && !TextUtils.isEmpty(timearr[3])){
					
				try {
					List<ChatMessage> hums = new ServerApi().getSysMsg(timearr[3]==null ? "":timearr[3], 0, 1, service.notificationId);
					if(hums != null && hums.size() >0){
						ChatMessage hum = hums.get(0);
						// Only type 8 messages are shown and stored here; any other type fetched
						// in the foreground is dropped.
						if (hum.getType() == 8){
							DeviceUtil.showSystemMessage(service, hum, AppConfig.SYSTEM_NOTICE);
							MessageStore.getInstance(service).insertLetter(hum);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}
	}

}
