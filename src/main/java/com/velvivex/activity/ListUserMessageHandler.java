/*
 * Updates the user ranking screen from the load threads' messages. What 0, sent after a refresh,
 * calls showRanking and binds a new UserListAdapter; what 1, sent after a page was appended,
 * reuses the adapter and re-enables loading more; what 2 shows a timeout toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.UserListAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class ListUserMessageHandler implements Handler.Callback {

	final ListUserActivity activity;

	ListUserMessageHandler(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showRanking();
			if (activity.items.size() > 0) {
				activity.adapter = new UserListAdapter(activity, activity.listView);
				activity.adapter.setItems(activity.items, activity.listType + "");
				activity.listView.setAdapter(activity.adapter);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (activity.items.size() > 0) {
				// An adapter is created here only if no what 0 has installed one, so appending
				// before the first bind still shows rows.
				if (activity.adapter == null) {
					activity.adapter = new UserListAdapter(activity, activity.listView);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.setItems(activity.items, activity.listType + "");
				activity.adapter.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			// Tells refreshView that loading may continue, with the current count;
			// ListUserLoadMoreTask turns this off later when paging ends.
			activity.refreshView.setLoadState(true, activity.items.size());
			break;
			
			case 2:
				ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
				break;
		default:
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}

}
