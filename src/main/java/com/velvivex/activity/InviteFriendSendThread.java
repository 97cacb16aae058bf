/*
 * Sends the invite text off the UI thread to the platform named by the activity's inviteFrom,
 * posting 1003 first so progress shows. wxc and tx call their APIs synchronously and post 1001 on
 * success; wxc also posts 1002 on failure. sina hands the text to the statuses API and leaves
 * reporting to InviteFriendSinaSendListener. renren builds the recipient list and asks the handler
 * (1006) to publish a feed.
 */
package com.velvivex.activity;

import java.util.Iterator;
import java.util.Map;

import com.velvivex.api.ServerApi;
import com.velvivex.oauth.TencentWeiboApi;
import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;
import com.velvivex.util.SharePlatform;

class InviteFriendSendThread extends Thread {

	final InviteFriendInputListener owner;
	private final String content;

	InviteFriendSendThread(InviteFriendInputListener owner, String content) {
		super();
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			owner.activity.handler.sendEmptyMessage(1003);
			if (SharePlatform.wxc.equals(owner.activity.inviteFrom)) {
				String responeJson = new ServerApi().sendMessage(AppConfig.userId, owner.sessionKey, content, 2, 0);
				// Only a response body of exactly "true" counts as success.
				if ("true".equals(responeJson)) {
					owner.activity.handler.sendEmptyMessage(1001);
				} else {
					owner.activity.handler.sendEmptyMessage(1002);
				}
				owner.activity.handler.sendEmptyMessage(1004);
			} else if (SharePlatform.tx.equals(owner.activity.inviteFrom)) {
				owner.activity.txApi = new TencentWeiboApi("2.a");
				try {
					owner.activity.txResponse = owner.activity.txApi.post(owner.activity.oAuthInfo, "json", content,
							"127.0.0.1");
					Logger.info("", "responce = " + owner.activity.txResponse);
					// tx counts any response containing "ok" as success and posts nothing on a
					// failure or exception; 1004 still follows.
					if (owner.activity.txResponse != null && owner.activity.txResponse.contains("ok")) {
						owner.activity.handler.sendEmptyMessage(1001);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				owner.activity.txApi.close();
				owner.activity.handler.sendEmptyMessage(1004);
			} else if (SharePlatform.sina.equals(owner.activity.inviteFrom)) {
				owner.activity.statusesApi.update(content, null, null, new InviteFriendSinaSendListener(owner.activity));
			} else if (SharePlatform.renren.equals(owner.activity.inviteFrom)) {
				owner.activity.selectedFriends.entrySet().iterator();
				// Joins the selected keys with commas, in the map's iteration order; for example,
				// keys 11 and 22 give "11,22".
				Iterator iterator = owner.activity.selectedFriends.entrySet().iterator();
				String selectedId = "";
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = entry.getKey().toString();
					String value = entry.getValue().toString();
					if ("".equals(selectedId)) {
						selectedId += key;
					} else {
						selectedId += "," + key;
					}
				}
				// The title and id list pass through activity fields because publishFeed runs on
				// the handler's thread when 1006 arrives.
				owner.activity.renrenTitle = content;
				owner.activity.renrenContent = selectedId;
				owner.activity.handler.sendEmptyMessage(1006);
				owner.activity.handler.sendEmptyMessage(1004);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.activity.handler.sendEmptyMessage(1004);
		}
	}
}
