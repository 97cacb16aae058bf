/*
 * Applies list type load results on the handler's thread. What 0 builds a fresh RankTypeAdapter,
 * what 1 reuses the existing adapter and only refreshes its data, and what 2 shows a timeout
 * toast. Both data cases swap the list for the empty-state layout when activity.items is empty.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.RankTypeAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/**
 * 排行榜首页的消息处理句柄
 * 
 */
class ListTypeMessageHandler implements Handler.Callback {

	final ListTypeActivity activity;

	ListTypeMessageHandler(ListTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.items.size() > 0) {
				activity.typeAdapter = new RankTypeAdapter(activity, activity.typeList);
				activity.typeAdapter.setItems(activity.items);
				activity.typeList.setAdapter(activity.typeAdapter);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.typeList.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.typeList.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (activity.items.size() > 0) {
				// Creates and attaches an adapter only if none exists yet, so an update arriving
				// before any what 0 still shows the list.
				if (activity.typeAdapter == null) {
					activity.typeAdapter = new RankTypeAdapter(activity, activity.typeList);
					activity.typeList.setAdapter(activity.typeAdapter);
				}
				activity.typeAdapter.setItems(activity.items);
				activity.typeAdapter.notifyDataSetChanged();
				activity.noDataLayout.setVisibility(View.GONE);
				activity.typeList.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.typeList.setVisibility(View.GONE);
			}
			break;
		case 2:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		default:
			break;
		}
		DialogHelper.dismissProgress();
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	
}
