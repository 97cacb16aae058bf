/*
 * Updates MeFWIActivity's user list on the handler's thread. Codes 0, 1 and 6 bind userList or
 * resultList to a UserListAdapter2 and switch between the list and the no-data layout; 1 and 6
 * also end the load-more state. Code 2 removes an unfollowed user, and codes 3 to 5 only show
 * toasts.
 */
package com.velvivex.activity;

import android.os.Message;
import android.view.View;

import com.velvivex.adapter.UserListAdapter2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class MeFWIHandler implements android.os.Handler.Callback {
	
	final MeFWIActivity activity;
	
	MeFWIHandler(MeFWIActivity act) {
		this.activity=act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Code 0 always creates a fresh adapter, replacing any earlier one; an empty userList
		// shows the no-data layout and leaves the old adapter on the view.
		case 0:
			if (activity.userList.size() > 0) {
				activity.userLoader = new UserListAdapter2(activity, activity.userListView);
				activity.userLoader.setUsers(activity.userList);
				activity.userListView.setAdapter(activity.userLoader);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.userListView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.userListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			break;
		// Code 1 reuses the existing adapter and refreshes it in place with userList;
		// MeFWISearchTextWatcher posts this code when the search box is cleared.
		case 1:
			if (activity.userList.size() > 0) {
				if (activity.userLoader == null) {
					activity.userLoader = new UserListAdapter2(activity, activity.userListView);
				}
				activity.userLoader.setUsers(activity.userList);
				activity.userLoader.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
				activity.userListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.userListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			// Passes true and the number of users now held in userList.
			activity.refreshView.onLoadMoreComplete(true, activity.userList.size());
			break;
		case 2:
			ToastUtil.showMessage(activity, "取消关注成功");
			if (activity.userLoader != null) {
				// startIndex was set by the long-click listener and must still index userList. The
				// user also leaves the search results and the name index, and the list shown stays
				// shown. If no adapter exists, the lists are left unchanged.
				UserProfile2 gone = activity.userList.remove(activity.startIndex);
				// remove(Object) goes by equals and drops only the first match, and
				// values().remove likewise drops a single map entry whose value equals gone.
				activity.resultList.remove(gone);
				activity.userMap.values().remove(gone);
				activity.userListView.setAdapter(activity.userLoader);
				// After the removal, firstLoad picks the list the adapter shows, matching the
				// choice made by the click listeners.
				activity.userLoader.setUsers(activity.firstLoad ? activity.userList : activity.resultList);
				activity.userLoader.notifyDataSetChanged();
			}
			break;
		case 3:
			ToastUtil.showMessage(activity, "取消关注失败");
			break;
		case 4:
			// Shows lastKeyword as the toast text, so the sender must set it before posting code
			// 4.
			ToastUtil.showMessage(activity, activity.lastKeyword);
			break;
		case 5:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 6:
			// Code 6 shows search results from resultList the same way code 1 shows userList.
			if (activity.resultList.size() > 0) {
				if (activity.userLoader == null) {
					activity.userLoader = new UserListAdapter2(activity, activity.userListView);
				}
				activity.userLoader.setUsers(activity.resultList);
				activity.userLoader.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
				activity.userListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.userListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			activity.refreshView.onLoadMoreComplete(true, activity.resultList.size());
			break;

		default:
			break;
		}
		// Runs for every code.
		DialogHelper.dismissProgress();
		return false;
	}
}
