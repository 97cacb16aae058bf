/*
 * Updates MePrivateMusicActivity on the main thread from loader and delete results. 0 binds a new
 * PrivateMusicAdapter for the first page, 1 refreshes after more rows arrive, and 2 and 3 report a
 * private-song delete. 4 shows userName as a toast and 5 shows the network timeout toast. List
 * cases switch between the list and the no-data layout by row count, and every message dismisses
 * the shared progress dialog.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.PrivateMusicAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class PrivateMusicMessageHandler extends Handler {
	final MePrivateMusicActivity activity;

	PrivateMusicMessageHandler(MePrivateMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 第一页加载
			if (activity.musicList.size() > 0) {
				// A new adapter is built on each first-page load, which discards any earlier one.
				activity.musicAdapter = new PrivateMusicAdapter(activity, activity.musicListView);
				activity.musicAdapter.setItems(activity.musicList);
				activity.musicListView.setAdapter(activity.musicAdapter);

				activity.noDataLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.VISIBLE);

			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}

			break;
		case 1:// 更多加载
			if (activity.musicList.size() > 0) {
				// The null check covers an empty first page, where case 0 built no adapter.
				if (activity.musicAdapter == null) {
					activity.musicAdapter = new PrivateMusicAdapter(activity, activity.musicListView);
					activity.musicListView.setAdapter(activity.musicAdapter);
				}
				activity.musicAdapter.setItems(activity.musicList);
				activity.musicAdapter.notifyDataSetChanged();

				activity.noDataLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.VISIBLE);

			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.musicListView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.GONE);
			}

			// finishLoadMore gets true and the current size even when the list is empty.
			activity.refreshView.finishLoadMore(true, activity.musicList.size());
			break;
		case 2:// 删除私密歌曲成功
			ToastUtil.showMessage(activity, "删除私密歌曲成功");
			// With no adapter the list is left untouched even though the delete succeeded.
			if (activity.musicAdapter != null) {
				// The removed entry is chosen by activity.pageNumber, so that field must identify
				// the deleted row when this message arrives.
				activity.musicList.remove(activity.pageNumber);
				activity.musicListView.setAdapter(activity.musicAdapter);
				activity.musicAdapter.setItems(activity.musicList);
				activity.musicAdapter.notifyDataSetChanged();
			}
			break;
		case 3:// 删除私密歌曲失败
			ToastUtil.showMessage(activity, "删除私密歌曲失败");
			break;
		case 4:
			ToastUtil.showMessage(activity, activity.userName);
			break;
		case 5:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		DialogHelper.dismissProgress();
	}
}
