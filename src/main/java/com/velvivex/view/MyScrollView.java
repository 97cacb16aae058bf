/*
 * Records where a gesture began, and on each move compares the total horizontal and vertical
 * travel since then before letting ScrollView decide whether to intercept.
 */
package com.velvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Page ScrollView that holds whole-height lists and grids. It takes a move over only when it is
 * mostly vertical, so horizontal pagers and sliders inside it keep their side swipes.
 */
public class MyScrollView extends ScrollView {
	private float downX;
	private float downY;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, 30 pixels across and 10 down leaves the move to the child, while equal
			// travel goes to ScrollView's own check.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
