/*
 * Same as a ListView except onMeasure, which offers an almost unbounded AT_MOST height so every
 * song row is measured.
 */
package com.velvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Whole-height song list inside the page's ScrollView: it measures all its rows, so the page scrolls as one.
 */
public class SongListView extends ListView {

	public SongListView(Context context) {
		super(context);
	}

	public SongListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SongListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size the spec can carry makes the ListView lay out every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height spec is replaced, and the width keeps the parent's constraint.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
