package com.velvivex.activity;

import android.widget.AbsListView;

class WorkScrollLoadListener implements AbsListView.OnScrollListener {
	final PersonalMainPageActivity activity;

	WorkScrollLoadListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}// onScroll

	// list快速滑动的时候,判断是否到了最后一个 再加载后面的内容.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only a fling that ends on the last row loads more.
		switch (scrollState) {
		// 快速滑动的时候
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// 是否滚动到了最后一个item?
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// worksFlag holds the size when the last page was requested. While the size
				// is unchanged, no request is repeated.
				if (activity.worksFlag != activity.worksList.size()) {
					// 设置最后加载的记录条件.也就是最后一行内容的索引.
					activity.worksFlag = activity.worksList.size();
					// Each page is 20 items, so the offset goes 0, 20, 40, and so on.
					activity.worksOffset += 20;
					new LoadPageItemsThread(activity).start();

				}
			}
			break;
		}

	}
}
