package com.velvivex.activity;

import java.util.ArrayList;
import java.util.Date;

class FindByConditionRefreshTask implements Runnable {
	FindByConditionResultActivity activity;

	FindByConditionRefreshTask(FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updatedAtText.setText("最近更新:" + new Date().toLocaleString());
		// Paging is reset and items is emptied before the load thread starts.
		activity.offset = 0;
		activity.page = 0;
		activity.items = new ArrayList<>();
		// 重新刷新
		new FindByConditionInitLoadThread(activity).start();
		// 使刷新后小头标复位
		activity.refreshView.onRefreshComplete();
	}
}
