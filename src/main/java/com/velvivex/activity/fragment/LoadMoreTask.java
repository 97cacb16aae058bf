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
			fragment.dataList.addAll(new ServerApi().getMusicInfo(AppConfig.userId,"",fragment.dataList.size(),20));
			// The flag is cleared on both success and failure so that further pages can load.
			DynamicFollowedFragment.isLoadingMore = false;
			fragment.handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			DynamicFollowedFragment.isLoadingMore = false;
			e.printStackTrace();
		}
	}
}
