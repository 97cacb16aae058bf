/*
 * Updates the fans screen on the main thread for messages from the loader and search threads. 0
 * follows the first page, 1 follows load-more or a cleared search, 2 is a network error and 3
 * follows a name search. Each list case shows the list and refresh view when there are rows,
 * otherwise the no-data layout. Every message dismisses the shared progress dialog, and returning
 * false lets the owning Handler run its own handleMessage too.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.UserListAdapterAlt;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class FansMessageCallback implements Handler.Callback {
	final MeFansActivity activity;

	FansMessageCallback(MeFansActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 第一页加载
			if (activity.fansList.size() > 0) {
				// A new adapter is built on each first-page load, so a pull-to-refresh drops the
				// previous one.
				activity.fansLoader = new UserListAdapterAlt(activity, activity.fansListView);
				activity.fansLoader.setUsers(activity.fansList);
				activity.fansListView.setAdapter(activity.fansLoader);

				activity.noDataLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.fansListView.setVisibility(View.VISIBLE);

			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.fansListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}

			break;
		case 1:// 更多加载
			if (activity.fansList.size() > 0) {
				// fansLoader can still be null here when the first page was empty, because case 0
				// only builds it when rows exist.
				if (activity.fansLoader == null) {
					activity.fansLoader = new UserListAdapterAlt(activity, activity.fansListView);
					activity.fansListView.setAdapter(activity.fansLoader);
				}
				activity.fansLoader.setUsers(activity.fansList);
				activity.fansLoader.notifyDataSetChanged();

				activity.noDataLayout.setVisibility(View.GONE);
				activity.fansListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);

			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.fansListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}

			// The first argument is true here, whereas LoadMoreRunnable passes false when no new
			// rows arrived since its last request.
			activity.refreshView.finishLoadMore(true, activity.fansList.size());
			break;
		case 2:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 3:// 查找粉丝
			if (activity.searchResult.size() > 0) {
				if (activity.fansLoader == null) {
					activity.fansLoader = new UserListAdapterAlt(activity, activity.fansListView);
					activity.fansListView.setAdapter(activity.fansLoader);
				}
				// The adapter now shows searchResult, which is why FansItemClickListener checks
				// firstLoad to read the same list.
				activity.fansLoader.setUsers(activity.searchResult);
				activity.fansLoader.notifyDataSetChanged();

				activity.noDataLayout.setVisibility(View.GONE);
				activity.fansListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);

			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.fansListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}

			activity.refreshView.finishLoadMore(true, activity.searchResult.size());
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}

}
