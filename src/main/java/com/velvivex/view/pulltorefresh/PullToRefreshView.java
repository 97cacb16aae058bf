/*
 * Everything moves by one number, the header's top margin: -headerViewHeight is at rest, 0 shows
 * the whole header, and -(headerViewHeight + footerViewHeight) lifts the column so the footer
 * shows. onInterceptTouchEvent takes a vertical drag from the content when isRefreshViewScroll
 * finds it at an edge. onTouchEvent turns each move into margin changes and text updates, and a
 * release decides between refreshing and springing back. headerState and footerState block new
 * pulls while either is REFRESHING, until the owner calls a completion method.
 */
package com.velvivex.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvivex.R;

/**
 * 下拉刷新/上拉加载: a vertical LinearLayout around one list, grid or ScrollView, with a header
 * above it and a footer below it, both hidden by a negative top margin on the header. Pulling
 * the content down from its top shows the header; letting go past its height calls
 * onHeaderRefresh. Pulling it up from its bottom shows the footer; letting go past its height
 * calls onFooterRefresh. The owner ends each with onRefreshComplete / onLoadMoreComplete (or
 * their other names).
 * The header holds the "last updated" line (R.id.pull_to_refresh_updated_at) that the screens
 * fill in themselves.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	/** Finger travel is halved on the header and footer, so pulling feels resistant. */
	private static final float PULL_RATIO = 0.5f;

	private View headerView;
	private View footerView;
	private TextView headerTextView;
	private TextView footerTextView;
	private ProgressBar headerProgressBar;
	private ProgressBar footerProgressBar;
	private int headerViewHeight;
	private int footerViewHeight;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	private int lastMotionY;
	/**
	 * -1 while no pull is under way; otherwise PULL_DOWN_STATE or PULL_UP_STATE, as set by
	 * isRefreshViewScroll.
	 */
	private int pullState = -1;
	private int headerState = PULL_TO_REFRESH;
	private int footerState = PULL_TO_REFRESH;
	private String footerIdleText = "上拉加载更多";

	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 these are 120 and 100 pixels.
		headerViewHeight = (int) (60 * density);
		footerViewHeight = (int) (50 * density);

		LinearLayout header = new LinearLayout(getContext());
		header.setGravity(Gravity.CENTER);
		headerProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		headerProgressBar.setVisibility(GONE);
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerTextView = new TextView(getContext());
		headerTextView.setText("下拉刷新");
		TextView updatedAt = new TextView(getContext());
		updatedAt.setId(R.id.pull_to_refresh_updated_at);
		updatedAt.setTextSize(12);
		texts.addView(headerTextView);
		texts.addView(updatedAt);
		header.addView(headerProgressBar);
		header.addView(texts);
		headerView = header;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
		params.topMargin = -headerViewHeight;
		// Added at index 0 before inflation, so all the children from the layout follow it.
		addView(headerView, 0, params);
	}

	/** The content comes from the layout; the footer goes after it. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout footer = new LinearLayout(getContext());
		footer.setGravity(Gravity.CENTER);
		footerProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		footerProgressBar.setVisibility(GONE);
		footerTextView = new TextView(getContext());
		footerTextView.setText(footerIdleText);
		footer.addView(footerProgressBar);
		footer.addView(footerTextView);
		footerView = footer;
		// If several children qualify, the last AdapterView and the last ScrollView are kept. The
		// header is a plain LinearLayout, so it never matches.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		// Appended last, so the footer sits below the content and comes into view only when the
		// header margin goes under -headerViewHeight.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// lastMotionY is not moved here, so travel counts from the DOWN point and the first
			// move handled in onTouchEvent includes all of it. isRefreshViewScroll also records
			// the direction in pullState.
			if (isRefreshViewScroll(y - lastMotionY)) {
				return true;
			}
			break;
		}
		// Returning false on DOWN leaves the gesture with the content until a move qualifies.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = y;
			pullState = -1;
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastMotionY;
			// Until a move qualifies, events are declined. Once pullState is set, every later move
			// of the gesture belongs to the pull.
			if (pullState == -1 && !isRefreshViewScroll(deltaY)) {
				return false;
			}
			if (pullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (pullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			// Moving the reference point makes each move add only its own step.
			lastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (pullState == PULL_DOWN_STATE) {
				// A margin of 0 or more means the header is fully shown. For the footer, with a
				// 120-pixel header and a 100-pixel footer, a margin of -220 or lower arms the
				// load, and anything short of that springs back to -120.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			} else if (pullState == PULL_UP_STATE) {
				if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			}
			pullState = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Whether a move of deltaY belongs to the header (content at its top, moving down) or to the
	 * footer (content at its bottom, moving up); sets pullState accordingly.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No pull starts while either end is refreshing, and moves of under 5 pixels are ignored.
		if (headerState == REFRESHING || footerState == REFRESHING || Math.abs(deltaY) < 5) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				View child = adapterView.getChildAt(0);
				// An empty list counts as being at both its top and its bottom.
				if (child == null || (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= adapterView.getPaddingTop())) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
			} else {
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild == null || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
						&& lastChild.getBottom() <= adapterView.getHeight())) {
					pullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && (child == null
					|| child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY())) {
				pullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Margins at or below -headerViewHeight leave the header's state and text unchanged.
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerTextView.setText("松开后刷新");
			headerState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -headerViewHeight) {
			headerTextView.setText("下拉刷新");
			headerState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight
				&& footerState != RELEASE_TO_REFRESH) {
			footerTextView.setText("松开后加载");
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight) {
			footerTextView.setText(footerIdleText);
			footerState = PULL_TO_REFRESH;
		}
	}

	/** Moves the header's top margin by the damped deltaY, never past its hidden place. */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The halving applies to each step, e.g. a 30-pixel move shifts the margin by 15. The
		// clamps keep a downward pull from hiding the header further and an upward pull from
		// showing it.
		int newTopMargin = (int) (params.topMargin + deltaY * PULL_RATIO);
		if (pullState == PULL_DOWN_STATE && newTopMargin < -headerViewHeight) {
			newTopMargin = -headerViewHeight;
		} else if (pullState == PULL_UP_STATE && newTopMargin > -headerViewHeight) {
			newTopMargin = -headerViewHeight;
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again triggers a new layout, which moves the whole column.
		headerView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void headerRefreshing() {
		showRefreshing();
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = REFRESHING;
		// The margin is pinned at the footer threshold, which keeps the footer in view while
		// loading.
		setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
		footerTextView.setText("加载中...");
		footerProgressBar.setVisibility(VISIBLE);
		if (onFooterRefreshListener != null) {
			onFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** Shows the header as refreshing without asking the listener (the screen already loads). */
	public void showRefreshing() {
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerTextView.setText("正在刷新...");
		headerProgressBar.setVisibility(VISIBLE);
	}

	/** Ends a header refresh: the header hides again. */
	public void onRefreshComplete() {
		setHeaderTopMargin(-headerViewHeight);
		headerTextView.setText("下拉刷新");
		headerProgressBar.setVisibility(GONE);
		headerState = PULL_TO_REFRESH;
		// A header refresh also clears any end-of-list text the footer was showing.
		footerIdleText = "上拉加载更多";
		footerTextView.setText(footerIdleText);
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	/**
	 * Ends a footer load: the footer hides again. hasMore false means nothing more came, and the
	 * footer then says so with the count of items shown.
	 */
	public void onLoadMoreComplete(boolean hasMore, int count) {
		setHeaderTopMargin(-headerViewHeight);
		// With hasMore false, a count of 0 shows 暂无数据 and a count of 37 shows 已全部加载(共37条). The
		// text stays as the footer's idle text until it is replaced.
		footerIdleText = hasMore ? "上拉加载更多" : (count == 0 ? "暂无数据" : "已全部加载(共" + count + "条)");
		footerTextView.setText(footerIdleText);
		footerProgressBar.setVisibility(GONE);
		footerState = PULL_TO_REFRESH;
	}

	public void finishLoadMore(boolean hasMore, int count) {
		onLoadMoreComplete(hasMore, count);
	}

	public void onLoadComplete(boolean hasMore, int count) {
		onLoadMoreComplete(hasMore, count);
	}

	public void setLoadState(boolean hasMore, int count) {
		onLoadMoreComplete(hasMore, count);
	}
}
