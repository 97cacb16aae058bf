package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchListener implements View.OnTouchListener {
	final SongOrderActivity activity;
	
	OrderTouchListener(SongOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int Y = v.getScrollY();// 列表当前的滚动位置
		int H = activity.scrollContent.getHeight() - v.getHeight();// 可滚动的最大高度，内容总高度减去可见高度
		// A release at the bottom advances currentPage by 10, even when isLoaded blocks the
		// load.
		if (event.getAction() == MotionEvent.ACTION_UP && Y == H) {
			activity.currentPage += 10;// 加载位置后移10条

			if (activity.isLoaded) {
				activity.loadSongs();
			}
		}

		// Returning false leaves scrolling to the view itself.
		return false;
	}
}
