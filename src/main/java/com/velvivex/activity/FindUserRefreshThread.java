/*
 * Runs off the UI thread. The counters and userList are reset only after the request returns, so a
 * throwing request leaves the old results and paging state untouched. With pageIndex and pageStart
 * at 0, FindUserLoadMoreTask continues from the second page.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first page of users whose nickname matches nickName and replaces userList with it,
 * so a new search or a refresh starts again at offset 0. Code 0 goes to searchHandler, or 2 when
 * the request throws.
 */
class FindUserRefreshThread extends Thread {
	final FindUserByNickNameActivity activity;

	FindUserRefreshThread(FindUserByNickNameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			List users = activity.userLoader.findUserByName(activity.nickName, 0, activity.pageSize);
			activity.pageStart = 0;
			activity.pageIndex = 0;
			activity.userList = new ArrayList(users);
			Message msg = Message.obtain();
			msg.what = 0;
			activity.searchHandler.sendMessage(msg);
		} catch (Exception ex) {
			Message msg = Message.obtain();
			msg.what = 2;
			activity.searchHandler.sendMessage(msg);
			Logger.error("FindUserByNickNameActivity", "出现了错误");
		}
	}
}
