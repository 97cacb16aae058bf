/*
 * Pager adapter that serves the inflated banner views held in pendingSongs and uses each view
 * itself as its page key.
 */
package com.velvivex.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OrderPagerAdapter extends PagerAdapter {
	final SongOrderActivity activity;
	
	OrderPagerAdapter(SongOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Page 0 is never removed, so the first banner view stays attached once it has been added.
		if (position > 0) {
			((ViewPager) container).removeView((View) activity.pendingSongs.get(position));
		}
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return activity.pendingSongs.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// addView throws if the view already has a parent, as page 0 can. The exception is
		// swallowed and the same view is still returned.
		try {
			((ViewPager) view).addView((View) activity.pendingSongs.get(position), 0);
		} catch (Exception e) {
		}

		return activity.pendingSongs.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable object, ClassLoader classLoader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
