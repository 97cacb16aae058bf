/*
 * Applies the results of match-detail loads on the UI thread. what 0 follows a fresh load and
 * refreshes the header details first. what 1 follows a load-more and also ends the refresh view's
 * load-more state. what 2 reports a timeout, and every case then dismisses the progress dialog.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.MatchDetailsAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class MatchDetailsHandlerCallback implements Handler.Callback {
	final MatchDetailsActivity activity;

	MatchDetailsHandlerCallback(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 0:
				activity.refreshDetails();
				if (activity.users.size() > 0) {
					// A new adapter is built each time over the whole users list, and the list's
					// height is set from its item count; with no users the empty layout shows
					// instead.
					activity.matchUserAdapter = new MatchDetailsAdapter(activity, activity.userListView);
					activity.matchUserAdapter.setItems(activity.users);
					activity.userListView.setAdapter(activity.matchUserAdapter);
					activity.setListViewHeight(activity.userListView, activity.matchUserAdapter, activity.users.size());
					activity.emptyLayout.setVisibility(View.GONE);
					activity.userListView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.userListView.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (activity.users.size() > 0) {
					activity.matchUserAdapter = new MatchDetailsAdapter(activity, activity.userListView);
					activity.matchUserAdapter.setItems(activity.users);
					activity.userListView.setAdapter(activity.matchUserAdapter);
					activity.setListViewHeight(activity.userListView, activity.matchUserAdapter, activity.users.size());
					activity.emptyLayout.setVisibility(View.GONE);
					activity.userListView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.userListView.setVisibility(View.GONE);
				}
				activity.refreshView.onLoadMoreComplete(true, activity.users.size());
				break;
			case 2:
				ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
				break;
		}
		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
