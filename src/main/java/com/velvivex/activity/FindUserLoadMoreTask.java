/*
 * Runs as the load-more callback of the search list. The guard runs on the caller's thread and
 * advances pageIndex and pageStart before the request. A worker thread then fetches the page and
 * swaps in the longer list, and searchHandler carries the result back. On failure both counters
 * are rolled back, so the next pull asks for the same page again.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the current search and appends it to a copy of userList, then sends code 1 to
 * searchHandler (2 when the request throws). pageIndex holds userList's size at the last load;
 * when it has not grown, there is nothing more and only the footer is reset.
 */
class FindUserLoadMoreTask implements Runnable {
	final FindUserByNickNameActivity activity;

	FindUserLoadMoreTask(FindUserByNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Example: pageSize 10, and the first page left 10 rows with pageIndex 0. Since 0 differs
		// from 10, pageIndex becomes 10 and pageStart 10. If that page adds nothing, the next call
		// finds 10 == 10 and only resets the footer.
		if (activity.pageIndex != activity.userList.size()) {
			final int prevIndex = activity.pageIndex;
			activity.pageIndex = activity.userList.size();
			activity.pageStart += activity.pageSize;
			new Thread() {
				public void run() {
					try {
						List users = activity.userLoader.findUserByName(activity.nickName,
								activity.pageStart, activity.pageSize);
						List all = new ArrayList(activity.userList);
						all.addAll(users);
						activity.userList = all;
						Message msg = Message.obtain();
						msg.what = 1;
						activity.searchHandler.sendMessage(msg);
					} catch (Exception ex) {
						// Undo the advance made by the guard so that a later pull repeats this
						// page. The footer reset is posted through searchHandler rather than
						// called from this worker thread.
						activity.pageIndex = prevIndex;
						activity.pageStart -= activity.pageSize;
						activity.searchHandler.post(new Runnable() {
							public void run() {
								activity.refreshView.onLoadMoreComplete(true, activity.userList.size());
							}
						});
						Message msg = Message.obtain();
						msg.what = 2;
						activity.searchHandler.sendMessage(msg);
						Logger.error("FindUserByNickNameActivity", "出现了错误");
					}
				}
			}.start();
		} else {
			// 使刷新后小头标复位
			activity.refreshView.onLoadMoreComplete(false, activity.userList.size());
		}
	}
}
