/*
 * Handles one page of a Weibo friends-ids reply for LoginActivity. It appends the page's ids to
 * the activity's tempText, stores the total and the next cursor, and tells callbackHandler whether
 * paging is finished. FriendsIdsThread passes the cursor kept here as the next request's cursor.
 */
package com.velvivex.activity;

import android.os.Message;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

class FriendsIdsListener implements RequestListener {
	final LoginActivity activity;

	FriendsIdsListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onComplete(String paramString) {
		try {
			JSONObject jSONObject = new JSONObject(paramString);
			String ids = jSONObject.getString("ids");
			Message message = this.activity.callbackHandler.obtainMessage();
			this.activity.attemptCount = Integer.valueOf(jSONObject.getString("total_number"));
			this.activity.retryCount = jSONObject.getInt("next_cursor");
			if ("".equals(this.activity.tempText)) {
				// Drops the first and last characters of the ids text, so "[11,22]" becomes
				// "11,22"; later pages are joined on after a comma.
				this.activity.tempText = ids.substring(1, ids.length() - 1);
			} else {
				LoginActivity loginActivity = this.activity;
				loginActivity.tempText = (loginActivity.tempText + "," + ids.substring(1, ids.length() - 1));
			}
			// A next_cursor of 0 sends what 0; any other value sends what 1.
			if (this.activity.retryCount == 0) {
				message.what = 0;
				this.activity.callbackHandler.sendMessage(message);
			} else {
				message.what = 1;
				this.activity.callbackHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onError(WeiboException paramWeiboException) {
		paramWeiboException.printStackTrace();
	}

	public void onIOException(IOException paramIOException) {
		paramIOException.printStackTrace();
	}
}
