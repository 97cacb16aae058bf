/*
 * Background thread that fetches the current user and that user's badges into the fragment's
 * userInfo and badges fields, caches a non-null user in preferences, and reports the outcome to
 * the fragment's handler as what 0 (no user), 1 (loaded) or 2 (an exception was thrown).
 */
package com.velvivex.activity.fragment;

import android.os.Message;

import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;

/**加载用户信息线程*/
class LoadUserThread extends Thread {
	private final ProfileFragment page;

	LoadUserThread(ProfileFragment meFragment) {
		page = meFragment;
	}

	@Override
	public void run() {
		try {
			page.userInfo = page.userApi.getUserInfo(AppConfig.currentUserId, AppConfig.currentUserId);
			page.badges=page.badgeRepository.getUserBadges(AppConfig.currentUserId, "");
			Message msg = Message.obtain();
			if (page.userInfo == null) {
				msg.what = 0;
			} else {
				msg.what = 1;
				UserPrefs.saveUser(page.getActivity(), page.userInfo);
			}
			page.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 2;
			page.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
