/*
 * A single callback, passed the PullToRefreshView whose header was released past its height.
 */
package com.velvivex.view.pulltorefresh;

/**
 * 下拉刷新: told when the header of a PullToRefreshView is pulled down and let go.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
