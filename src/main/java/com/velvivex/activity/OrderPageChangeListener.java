/*
 * Keeps the banner indicator and bannerInfo in step with the page the user lands on.
 */
package com.velvivex.activity;

import android.support.v4.view.ViewPager;

import com.velvivex.model.PageIndicator;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	final SongOrderActivity activity;
	
	OrderPageChangeListener (SongOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int selected) {
		activity.highlightPage(selected);
		// pageViews holds the banner list that OrderPagesTask stores, so the page position maps
		// straight to its PageIndicator.
		activity.bannerInfo = (PageIndicator) activity.pageViews.get(selected);
	}
}
