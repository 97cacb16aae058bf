/*
 * Runs on a background thread and pages through the users the logged-in user follows, then caches
 * their ids. Pages are appended to friends until a short page arrives. The ids are then joined,
 * the stored user id is reloaded into the dialog and AppConfig, and both are saved to shared
 * preferences.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velvivex.model.BookBase;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

class FriendIdLoader implements Runnable
	{
		final SearchDialog dialog;
		private List friends;// 我关注的用户
		private int offset;// 偏移量，从第几个开始
		private int pageSize;// 取多少个
		FriendIdLoader(final SearchDialog dialog) {
			this.dialog = dialog;
			offset = 0;
			pageSize = 20;
			friends = new ArrayList();
		}

		@Override
		public void run()
		{
			// A userId of -1 skips loading entirely, so nothing is fetched or written.
			if (AppConfig.userId != -1)
			{
				loadFriendIds();
			}
		}

		/**
		 * 载入我关注的用户
		 */
		public void loadFriendIds()
		{
			try{				
				List list = dialog.friendService.getAttentionList(AppConfig.userId, offset, pageSize);
				for (int k = 0; k < list.size(); k++)
				{
					friends.add((BookBase) list.get(k));
				}
				// A full page may have more behind it, so each full page recurses with the offset
				// advanced by 20. For example, 45 entries are fetched as pages at offsets 0, 20
				// and 40.
				if (list.size() >= 20)
				{
					offset = offset + 20;
					loadFriendIds();
				}
				else
				{
					String friendIds = "";
					//存储我关注的人的id，用逗号分隔
					for (int i = 0; i < friends.size(); i++)
					{
						UserProfile2 user = (UserProfile2) friends.get(i);
						// Every id gets a trailing comma, so ids 5 and 9 give "5,9,", and an empty
						// list gives an empty string.
						friendIds = friendIds + user.getUserId() + ",";
					}
					// This runs before the writes so that myId stores the freshly read id, and -2
					// if none is stored.
					loadUserId();
					SharedPreferences sharedPreferences = dialog.context.getSharedPreferences(
							"wmusicFWIFriendIds", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("fwiFriendIds", friendIds);
					editor.putInt("myId", dialog.userId);
					editor.commit();
				}
			}catch (Exception e){
				// Any exception, including a failed cast, is logged and swallowed, and the id
				// preferences are left as they were.
				Logger.error("HomePageActivity-LoadStrengthChart", "出现了错误");
			}
		}
		
		public void loadUserId()
		{
			// 从SharedPreferences中获取用户id
			SharedPreferences sharedPreferences = dialog.context.getSharedPreferences(
					"wmusicUserLogin", Activity.MODE_PRIVATE);
			sharedPreferences.edit();
			int userId = sharedPreferences.getInt("uId", -2);
			dialog.userId = userId;
			AppConfig.userId = userId;
		}
	}
