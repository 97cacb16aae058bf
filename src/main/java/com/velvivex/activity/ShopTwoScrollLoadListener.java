/*
 * Scroll listener that loads the next page when a fling ends with the last row visible. It takes
 * shop goods through LoadMoreGoodsThread or the user's items through ShopItemsLoadThread.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class ShopTwoScrollLoadListener implements AbsListView.OnScrollListener {

	final ShopTwoActivity activity;

	ShopTwoScrollLoadListener(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		// State 2 is AbsListView.SCROLL_STATE_FLING; idle and touch scrolling never load more.
		case 2:
			if (abslistview.getLastVisiblePosition() != abslistview.getCount() - 1)
				break;
			if (!activity.isMyShop) {
				// The offset guard stops a second fling from loading again while the list size is
				// unchanged: size 20 and offset 0 set offset to 20 and raise themePage by 20, for
				// example from 0 to 20.
				if (activity.themeOffset != activity.themeGoods.size()) {
					activity.themeOffset = activity.themeGoods.size();
					activity.themePage += 20;
					Thread thread = new LoadMoreGoodsThread(activity);
					thread.start();
				}
			} else if (activity.propOffset != activity.propGoods.size()) {
				activity.propOffset = activity.propGoods.size();
				activity.propPage += 20;
				Thread thread = new ShopItemsLoadThread(activity);
				thread.start();
			}
			break;
		}
	}
}
