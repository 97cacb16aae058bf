/*
 * Pages the activity's pre-built views list in a ViewPager, adding and removing the same View
 * objects, each of which also serves as its page's key.
 */
package com.velvivex.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class UseTwoPagerAdapter extends PagerAdapter {
    final UseTwoAcitvity activity;

    UseTwoPagerAdapter(UseTwoAcitvity act) {
        this.activity = act;
    }

    @Override
    public int getCount() {
        return activity.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so comparing identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 下面的手势事件在ItemID的最后一个才生效判断是否跳入应用主页
        ((ViewPager) container).addView(activity.views.get(position));
        // Only the final page gets the touch listener that leaves the guide: with 3 views, that is
        // position 2. The listener is set again each time the page is instantiated.
        if (position == activity.views.size() - 1) {
            activity.views.get(position).setOnTouchListener(new UseTwoPageTouchListener(this));
        }
        return activity.views.get(position);
    }
}
