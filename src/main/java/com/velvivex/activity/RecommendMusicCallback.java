/*
 * Applies results of the recommend-music fetch threads on the handler's thread. Code 0 follows a
 * first-page load and builds a fresh adapter. Code 1 follows a next-page load and reuses the
 * adapter or creates one. Code 2 shows a timeout toast. An empty list shows notDataLayout in place
 * of the list and refresh view.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.RecommendMusicAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class RecommendMusicCallback implements Handler.Callback
{
	RecommendMusicCallback(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if (activity.musicList.size() > 0)
			{
				activity.musicAdapter = new RecommendMusicAdapter(
						activity, activity.musicListView);
				activity.musicAdapter
						.setItems(activity.musicList);
				activity.musicListView.setAdapter(activity.musicAdapter);
				activity.notDataLayout.setVisibility(View.GONE);
				activity.musicListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else
			{
				activity.notDataLayout.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (activity.musicList.size() > 0)
			{
				// The adapter can still be null here if the first page came back empty, because
				// case 0 creates one only for a non-empty list.
				if (activity.musicAdapter == null)
				{
					activity.musicAdapter = new RecommendMusicAdapter(
							activity, activity.musicListView);
					activity.musicListView.setAdapter(activity.musicAdapter);
				}
				activity.musicAdapter
						.setItems(activity.musicList);
				activity.musicAdapter.notifyDataSetChanged();
				activity.notDataLayout.setVisibility(View.GONE);
				activity.musicListView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else
			{
				activity.notDataLayout.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}
			// This runs after each next-page result, even when the list is empty.
			activity.refreshView.onLoadMoreComplete(true,
					activity.musicList.size());
			break;
		case 2:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		// The progress dialog is dismissed for every code, including unknown ones.
		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
