/*
 * Applies search-result loads to the screen on the UI thread. Message 0 follows the initial load,
 * 1 a load-more, and 2 a failure in either. Each case reads activity.items, which the load threads
 * have already replaced. Every message, known or not, ends by dismissing the shared progress
 * dialog.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.FindUserAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class FindByConditionResultHandler implements Handler.Callback {
	FindByConditionResultActivity activity;

	FindByConditionResultHandler(FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	// Handler处理
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 初始化结果
		case 0: {
			// The initial load always builds a fresh adapter and drops any earlier one. An empty
			// result shows the empty layout and hides both the list and the pull-to-refresh view.
			if (activity.items.size() > 0) {
				// 设置适配器
				activity.adapter = new FindUserAdapter(activity,
						activity.listView, activity.uiHandler);
				activity.adapter.setData(activity.items);

				activity.listView.setAdapter(activity.adapter);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// 可以下拉刷新
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				// 不可以下拉刷新
				activity.refreshView.setVisibility(View.GONE);
			}
			break;
		}
		// 继续加载
		case 1: {
			if (activity.items.size() > 0) {
				// A load-more can arrive before any adapter has been set, so one is created and
				// attached here when needed.
				if (activity.adapter == null) {
					activity.adapter = new FindUserAdapter(activity,
							activity.listView,
							activity.uiHandler);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.setData(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// 可以下拉刷新
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				// 不可以下拉刷新
				activity.refreshView.setVisibility(View.GONE);
			}
			// 使刷新后小头标复位
			activity.refreshView.onLoadMoreComplete(true, activity.items.size());
			break;
		}
		// items was left as it was, so the footer is reset with the current count and the list
		// keeps its rows.
		case 2: {
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			activity.refreshView.onLoadMoreComplete(true, activity.items.size());
			break;
		}
		default:
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}
}
