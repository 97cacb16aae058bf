/*
 * A GridView whose onMeasure swaps the height spec for a huge AT_MOST one, so it reports the
 * height of all its rows.
 */
package com.velvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Whole-height grid for use inside a ScrollView: it measures all its rows, so the outer view does the scrolling.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size the spec can carry makes the GridView lay out every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The width spec passes through untouched, so the column layout still follows the parent.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
