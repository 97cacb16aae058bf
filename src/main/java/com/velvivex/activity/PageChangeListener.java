/*
 * ViewPager listener that marks which of two pages is selected. It swaps the selected and
 * unselected backgrounds of groupImage1 and groupImage2, and ignores the scroll callbacks.
 */
package com.velvivex.activity;

import android.support.v4.view.ViewPager;

import com.velvivex.R;

/**
 * 舞台底部分页切换图标指示器
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	/** 当前活动实例 */
	final PlayActivity activity;

	PageChangeListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only pages 0 and 1 are handled; any other index leaves both indicators as they were, so
		// a third page would show no selection change.
		switch (arg0) {
		case 0:
			activity.groupImage1.setBackgroundResource(R.drawable.play_group_selected);
			activity.groupImage2.setBackgroundResource(R.drawable.play_group_unselected);
			break;
		case 1:
			activity.groupImage1.setBackgroundResource(R.drawable.play_group_unselected);
			activity.groupImage2.setBackgroundResource(R.drawable.play_group_selected);
			break;
		}
	}

}
