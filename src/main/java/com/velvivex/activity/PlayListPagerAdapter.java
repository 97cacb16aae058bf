/*
 * Serves the activity's pageViews list to the pager. Each page object is the view itself, so
 * isViewFromObject is a plain identity check.
 */
package com.velvivex.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class PlayListPagerAdapter extends PagerAdapter {
	
	
	
	PlayListPagerAdapter(PlayListActivity activity) {
		this.activity = activity;
	}
	final PlayListActivity activity;
	@Override
	public void destroyItem(View arg0, int position, Object arg2) {
		// Page 0 stays attached to the pager; only later pages are removed.
		if (position > 0) {
			((ViewPager) arg0).removeView(activity.pageViews.get(position));
		}
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {

		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, final int position) {
		// If addView throws, for example because page 0 still has the pager as its parent, the
		// error is ignored and the existing view is returned.
		try {
			((ViewPager) arg0).addView(activity.pageViews.get(position), 0);
		} catch (Exception e) {
		}
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
