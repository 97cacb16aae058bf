/*
 * Parses one page of the Sina friends response and appends it to the activity's list. next_cursor
 * becomes pageCount, which InviteFriendSinaThread sends as the cursor of the next request, and
 * total_number is stored. A cursor of 0 clears loaded, so the scroll listener stops paging. Each
 * user's id, idstr, name and profile_image_url fill one UserProfile2.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteFriendSinaListener implements RequestListener {

	final InviteFriendSelectedActivity activity;

	InviteFriendSinaListener(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String array = json.getString("users");
			activity.pageCount = json.getInt("next_cursor");
			activity.totalNumber = json.getInt("total_number");
			if (activity.pageCount == 0) {
				activity.loaded = false;
			}
			JSONArray jArray = new JSONArray(array);
			int length = jArray.length();
			if (activity.friends == null) {
				activity.friends = new ArrayList<UserProfile2>();
			}
			// Users are gathered in a separate list and added in one step, so a parse error midway
			// leaves friends unchanged.
			List<UserProfile2> userProfile2s = new ArrayList<UserProfile2>();
			Logger.info("", "获取的长度为 = " + length);
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jArray.getJSONObject(i);
				UserProfile2 profile2 = new UserProfile2();
				profile2.setId(jsonObject.getInt("id"));
				profile2.setIdStr(jsonObject.getString("idstr"));
				profile2.setName(jsonObject.getString("name"));
				profile2.setProfileImageUrl(jsonObject.getString("profile_image_url"));
				userProfile2s.add(profile2);
			}
			activity.friends.addAll(userProfile2s);
			activity.handler.sendEmptyMessage(1000);
			activity.handler.sendEmptyMessage(1004);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1004);
			activity.loading = false;
			e.printStackTrace();
		}
	}

	@Override
	public void onError(WeiboException arg0) {
		arg0.printStackTrace();
		activity.loading = false;
		activity.handler.sendEmptyMessage(1004);
	}

	@Override
	public void onIOException(IOException arg0) {
		arg0.printStackTrace();
		activity.loading = false;
		activity.handler.sendEmptyMessage(1004);
	}
}
