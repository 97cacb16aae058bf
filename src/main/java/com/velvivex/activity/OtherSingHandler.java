/*
 * Merges a page of MediaInfo results from OtherSingLoadTask into items, ends the list's loading
 * state and refreshes the adapter. A pending refresh clears the old items first.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.model.MediaInfo;

import java.util.List;

class OtherSingHandler extends Handler {
	final SongOtherSingActivity activity;
	
	OtherSingHandler(SongOtherSingActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.refreshing == true) {
			activity.items.clear();
			activity.refreshing = false;
		}

		// 将新获取的列表合并到当前列表
		List<MediaInfo> tempMediaInfos = (List<MediaInfo>) msg.getData().getSerializable("list");

		activity.items.addAll(tempMediaInfos);
		activity.listView.finishLoading();

		// Fewer than three rows in total removes the load-more footer. An empty list also shows a
		// toast saying nobody has sung this song.
		if (activity.items.size() < 3) {
			activity.listView.removeFooterView(activity.footerView);
		}

		if (activity.items.size() == 0 || activity.items == null) {
			Toast.makeText(activity, "亲,没人唱过这首歌哟!", Toast.LENGTH_SHORT).show();
			activity.listView.removeFooterView(activity.footerView);
		}

		// Selection moves to pageIndex, the offset of the page just requested.
		activity.listView.setSelection(activity.pageIndex);
		activity.adapter.notifyDataSetChanged();
	}
}
