/*
 * Pages a fixed list of fragments in a pager.
 */
package com.velvivex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

	/**
	 * This is a raw list, so each element must be a Fragment or getItem throws ClassCastException.
	 * It is held by reference, not copied.
	 */
	private List fragments;

	public FragmentListAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public int getCount() {
		return fragments.size();
	}

	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	/**
	 * Delegating keeps the library default, which treats every page as unchanged.
	 */
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
