/*
 * Merges each page of search results into items, sets the title to the searched keyword, refreshes
 * the adapter and ends the list's loading state.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.model.MediaInfo;

import java.util.List;

class SearchResultHandler extends Handler {
	final SongSearchActivity activity;
	
	SearchResultHandler(SongSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// refreshing is cleared here, so only the first page after a new search replaces the list.
		if (activity.refreshing == true) {
			activity.items.clear();
			activity.refreshing = false;
		}

		// 将新获取的列表合并到当前列表
		List<MediaInfo> tempList = (List<MediaInfo>) msg.getData().getSerializable("list");
		
		if (tempList != null) {
			activity.items.addAll(tempList);
			// A short page means no further pages exist.
			if (tempList.size() < 9) {
				activity.listView.removeFooterView(activity.footerView);
			}
		}

		activity.titleText.setText("搜索“" + activity.keyword + "”");
		activity.adapter.notifyDataSetChanged();

		// The no-match toast appears only when the whole list is empty, not when just a later page
		// is.
		if (activity.items.size() == 0) {
			Toast.makeText(activity, "没有找到符号条件的歌曲！", Toast.LENGTH_SHORT).show();
		}

		activity.listView.finishLoading();
	}
}
