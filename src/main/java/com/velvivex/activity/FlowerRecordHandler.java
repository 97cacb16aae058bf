/*
 * isRefreshing is cleared on the first message it affects, so only the first page after a refresh
 * replaces the rows. Every later page is appended to recordList in place before the adapter is
 * notified.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Takes a page from FlowerRecordLoader. A refresh replaces the rows, otherwise the page is
 * appended. A page shorter than 10 rows (or a failed load) ends paging and removes the
 * "loading" footer.
 */
class FlowerRecordHandler extends Handler {
	final FlowerRecordActivity activity;

	FlowerRecordHandler(FlowerRecordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (activity.isRefreshing) {
			activity.recordList.clear();
			activity.isRefreshing = false;
		}
		List list = (List) message.getData().getSerializable("list");
		if (list != null) {
			activity.recordList.addAll(list);
		}
		// Example: a page of 10 rows keeps paging on. A page of 7 rows, or the empty message from
		// a failed load (its data has no "list"), sets hasMore false, which also stops
		// FlowerRecordScrollListener from loading again.
		activity.hasMore = list != null && list.size() >= 10;
		if (!activity.hasMore) {
			activity.listView.removeFooterView(activity.footerView);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}
}
