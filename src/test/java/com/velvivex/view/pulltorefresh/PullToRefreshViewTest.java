/*
 * Drives PullToRefreshView, wrapped around a ListView and laid out 480 by 800, with synthetic
 * vertical drags, and counts its header and footer refresh callbacks. A 30 px pull down does not
 * refresh and a 400 px one does. A 500 px pull up loads more, and does so again after
 * onLoadMoreComplete.
 */
package com.velvivex.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	/**
	 * JUnit makes a new test object per test, so both counters start at 0 in each.
	 */
	private int headerCalls;
	private int footerCalls;

	private PullToRefreshView build() {
		PullToRefreshView view = new PullToRefreshView(RuntimeEnvironment.getApplication());
		view.addView(new ListView(view.getContext()), new PullToRefreshView.LayoutParams(-1, -1));
		// No inflater runs for a view built in code, so this is called by hand, after addView, as
		// inflation would call it once children exist.
		view.onFinishInflate();
		view.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView v) {
				headerCalls++;
			}
		});
		view.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView v) {
				footerCalls++;
			}
		});
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view;
	}

	/**
	 * Same shape as a touch sequence: DOWN, MOVEs, UP, 20 ms apart, at fixed x 200 and the given
	 * ys.
	 */
	private static void drag(View view, float... ys) {
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: (i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
			MotionEvent e = MotionEvent.obtain(0, i * 20, action, 200, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void longPullDownRefreshesAndShortOneDoesNot() {
		PullToRefreshView view = build();
		// Down by 30 px (100 to 130): too short, no refresh. The next drag goes down by 400 px and
		// refreshes once.
		drag(view, 100, 110, 130, 130);
		assertEquals(0, headerCalls);
		drag(view, 100, 110, 500, 500);
		assertEquals(1, headerCalls);
		assertEquals(0, footerCalls);
		view.onRefreshComplete();
		// After onRefreshComplete the header's updated-at label reads empty.
		assertEquals("", ((TextView) view.findViewById(R.id.pull_to_refresh_updated_at)).getText().toString());
	}

	@Test
	public void longPullUpLoadsMore() {
		PullToRefreshView view = build();
		// Up by 500 px (700 to 200) calls only the footer listener.
		drag(view, 700, 690, 200, 200);
		assertEquals(1, footerCalls);
		assertEquals(0, headerCalls);
		view.onLoadMoreComplete(false, 12);
		// After onLoadMoreComplete(false, 12) the same pull reaches the footer listener a second
		// time.
		drag(view, 700, 690, 200, 200);
		assertEquals(2, footerCalls);
	}
}
