/*
 * A single callback, passed the PullToRefreshView whose footer was released past its height.
 */
package com.velvivex.view.pulltorefresh;

/**
 * 上拉加载更多: told when the footer of a PullToRefreshView is pulled up and let go.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
