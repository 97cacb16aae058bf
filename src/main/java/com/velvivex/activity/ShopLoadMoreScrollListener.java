/*
 * Scroll listener that loads the next page of ShopActivity goods when a fling starts while the
 * last item is visible. In the store view it advances themePage and starts
 * ShopGoodsPageLoadThread. In the my-shop view it advances propPage and starts
 * ShopTemplatePageLoadThread.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class ShopLoadMoreScrollListener implements AbsListView.OnScrollListener {

    ShopLoadMoreScrollListener(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    /**
     * 滑动时执行。
     * 
     * @param absListView
     *            AbsListView
     * @param scrollState
     *            int
     * 
     * @return 无
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                // Only a fling triggers paging; a slow drag or a stop on the last item starts
                // nothing.
                if (absListView.getLastVisiblePosition() == absListView
                        .getCount() - 1) {
                    if (!shop.isMyShop) {
                        // The offset guard prevents repeat loads at the same list size. With
                        // themeGoods at 20 items and themeOffset at 0, the first fling sets the
                        // offset to 20 and themePage from 0 to 20. A next fling while the size is
                        // still 20 starts nothing.
                        if (shop.themeOffset != shop.themeGoods.size()) {
                            shop.themeOffset = shop.themeGoods.size();
                            shop.themePage = shop.themePage + 20;
                            ShopGoodsPageLoadThread shopPageLoadThread = new ShopGoodsPageLoadThread(
                                    shop);
                            shopPageLoadThread.start();
                        }
                    } else {
                        if (shop.propOffset != shop.propGoods.size()) {
                            shop.propOffset = shop.propGoods.size();
                            shop.propPage = shop.propPage + 20;
                            ShopTemplatePageLoadThread templatePageLoadThread = new ShopTemplatePageLoadThread(
                                    shop);
                            templatePageLoadThread.start();
                        }
                    }
                }

        }
    }

    /**
     * Paging is driven only by scroll-state changes, so this callback has no work.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    final ShopActivity shop;
}
