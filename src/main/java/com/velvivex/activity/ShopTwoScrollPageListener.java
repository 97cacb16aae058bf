/*
 * Scroll listener with the same fling-to-bottom paging as ShopTwoScrollLoadListener. Each mode
 * keeps its own offset and page counter on the activity, so paging in one mode does not move the
 * other.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class ShopTwoScrollPageListener implements AbsListView.OnScrollListener {

	final ShopTwoActivity activity;

	ShopTwoScrollPageListener(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		case 2:
			// Any position short of the final row, such as 18 of 20 rows, does nothing.
			if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1) {

				if (!activity.isMyShop) {
					if (activity.themeOffset != activity.themeGoods.size()) {
						activity.themeOffset = activity.themeGoods.size();
						activity.themePage += 20;
						Thread t = new LoadMoreGoodsThread(activity);
						t.start();
					}
				} else {
					// My-shop paging compares against propGoods, which LoadGoodsByTypeThread fills
					// from the first my-shop page.
					if (activity.propOffset != activity.propGoods.size()) {
						activity.propOffset = activity.propGoods.size();
						activity.propPage += 20;
						Thread t = new ShopItemsLoadThread(
								activity);
						t.start();
					}
				}
			}
			break;
		}
	}
}
