/*
 * Row 0 is a header built in code, hidden by negative top padding. Touch handling turns the
 * finger's downward travel from the top row into header padding and one of four states, and
 * changeState keeps the header's text, spinner and padding in step with the state. The refresh
 * callback runs once per release past the threshold, and no new pull starts until a completion
 * method returns the state to DONE.
 */
package com.velvivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表: a ListView whose row 0 is a refresh header. Pulling the list down from its top
 * shows the header ("下拉刷新", then "松开刷新" once pulled past its height); letting go there
 * shows "正在刷新..." and calls the refresh callback. The owner ends the refresh with
 * onRefreshComplete (or its other names), which hides the header again.
 */
public class MyListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** Finger travel is halved on the header, so pulling feels resistant. */
	private static final int RATIO = 2;

	private LinearLayout headView;
	private TextView tipsText;
	private ProgressBar progressBar;
	private int headHeight;

	private int state = DONE;
	private boolean recording;
	private int startY;
	private Callback refreshListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// This is 50 dp in pixels, e.g. 100 at density 2. It is both the hidden offset and the
		// pull needed to arm a refresh.
		headHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		tipsText = new TextView(context);
		tipsText.setTextColor(0xFF666666);
		// The header is as tall as its content less the top padding: -headHeight folds it away.
		tipsText.setMinHeight(headHeight);
		tipsText.setGravity(Gravity.CENTER_VERTICAL);
		headView.addView(progressBar);
		headView.addView(tipsText);
		headView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(Callback refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only while row 0 is on screen. If the list was scrolled, the first
			// MOVE that finds row 0 visible sets the start point instead.
			if (getFirstVisiblePosition() == 0 && !recording) {
				recording = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// With headHeight 100, a 150-pixel pull gives 75, PULL_TO_REFRESH and a top
				// padding of -25; a 200-pixel pull gives 100, RELEASE_TO_REFRESH and a padding of
				// 0.
				int pull = (y - startY) / RATIO;
				if (pull > 0) {
					changeState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headView.setPadding(0, pull - headHeight, 0, 0);
					// Keeping row 0 selected and returning true stops the list from scrolling
					// while the header grows.
					setSelection(0);
					return true;
				} else if (state != DONE) {
					changeState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel counts as a release, so a gesture taken away past the threshold still
		// refreshes.
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.call();
				}
			} else if (state == PULL_TO_REFRESH) {
				changeState(DONE);
			}
			recording = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	private void changeState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			progressBar.setVisibility(GONE);
			tipsText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(GONE);
			tipsText.setText("松开刷新");
			break;
		case REFRESHING:
			progressBar.setVisibility(VISIBLE);
			tipsText.setText("正在刷新...");
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			progressBar.setVisibility(GONE);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}

	/** Ends a refresh: the header hides again. */
	public void onRefreshComplete() {
		changeState(DONE);
	}

	public void refreshComplete() {
		onRefreshComplete();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	/** Ends a page load; a refresh it belonged to ends with it. */
	public void finishLoading() {
		onRefreshComplete();
	}
}
