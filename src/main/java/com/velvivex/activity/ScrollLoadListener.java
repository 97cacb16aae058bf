/*
 * Loads the next page of hot songs when a finger lifts while the view is scrolled to its bottom,
 * that is, when scrollY equals contentLayout's height minus the view's height. page moves by 10
 * each time, the page size HotSongLoadThread asks for.
 */
package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollLoadListener implements View.OnTouchListener {

	final SongHotActivity activity;

	ScrollLoadListener(SongHotActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				&& v.getScrollY() == activity.contentLayout.getHeight() - v.getHeight()) {
			//判断是否还有更多热门歌曲
			if (activity.hasMore) {
				activity.page += 10;
				activity.loadHotSongs();
			}
		}
		// Returning false leaves the normal touch and scroll handling in place.
		return false;
	}
}
