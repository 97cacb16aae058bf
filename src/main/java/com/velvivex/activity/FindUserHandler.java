/*
 * Applies search results on the main thread for FindUserByNickNameActivity. Codes 0 and 1 show
 * either the user list or a "no data" layout, depending on whether userList is empty. Code 2 shows
 * a network toast. Every message, even an unknown code, closes the progress dialog from
 * DialogHelper.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.FindUserAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/**
 * Code 0 is a new search or refresh (FindUserRefreshThread), code 1 an appended page
 * (FindUserLoadMoreTask), code 2 a failed request.
 */
class FindUserHandler implements Handler.Callback {
	final FindUserByNickNameActivity activity;

	FindUserHandler(FindUserByNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1: {
			// An empty list hides the list and the refresh view and shows the "no data" layout,
			// for a new search or an appended page alike.
			if (activity.userList.size() > 0) {
				// A new search always gets a fresh adapter. An appended page creates one only if
				// none exists yet.
				if (msg.what == 0 || activity.userAdapter == null) {
					activity.userAdapter = new FindUserAdapter(activity,
							activity.userListView, activity.userHandler);
					activity.userAdapter.setData(activity.userList);
					activity.userListView.setAdapter(activity.userAdapter);
				} else {
					// For an appended page the existing adapter is reused, so the list is
					// refreshed rather than replaced.
					activity.userAdapter.setData(activity.userList);
					activity.userAdapter.notifyDataSetChanged();
				}
				activity.noDataLayout.setVisibility(View.GONE);
				activity.userListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.userListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			if (msg.what == 1) {
				// 使刷新后小头标复位
				activity.refreshView.onLoadMoreComplete(true, activity.userList.size());
			}
			break;
		}
		case 2: {
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		default:
			break;
		}
		// Runs after every code, so the progress dialog closes even after a failure.
		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
