package com.velvivex.activity.fragment;

import com.velvivex.api.ServerApi;
import com.velvivex.util.AppConfig;

class LoadMoreTask implements Runnable{
	final DynamicFollowedFragment fragment;

	LoadMoreTask(DynamicFollowedFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			// The next page of 20 starts at the current item count.
			// Added to a copy so the adapter's rows change only on message 1000, on the main thread.
			java.util.List merged = new java.util.ArrayList(fragment.dataList);
			merged.addAll(new ServerApi().getMusicInfo(AppConfig.userId,"",fragment.dataList.size(),20));
			fragment.dataList = merged;
			// The flag is cleared on both success and failure so that further pages can load.
			DynamicFollowedFragment.isLoadingMore = false;
			fragment.handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			DynamicFollowedFragment.isLoadingMore = false;
			e.printStackTrace();
		}
	}
}
