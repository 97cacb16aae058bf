/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page view is also its own key object,
 * so isViewFromObject is a plain identity test. State is not saved or restored.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
	private List pages;
	private Context context;
	
	public EmojiPagerAdapter(Context context,List pages) {
		this.pages = pages;
		this.context = context;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView( (View) pages.get(position % pages.size()) );
	}

	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		try {
			((ViewPager) view).addView((View) pages.get(position), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}

}
