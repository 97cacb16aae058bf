/*
 * Pager adapter that serves the activity's pageViews list as pages and uses each view itself as
 * the page key.
 */
package com.velvivex.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter {
    final PlayActivity activity;

    ViewPagerAdapter(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // The page at index 0 is never removed from the pager, so it stays attached once added.
        if (arg1 > 0) {
            ((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
        }
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // Exceptions from addView are ignored, and the view is still returned as the key.
        try {
            ((ViewPager) arg0).addView(activity.pageViews.get(arg1), 0);
        } catch (Exception e) {
        }
        return activity.pageViews.get(arg1);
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
