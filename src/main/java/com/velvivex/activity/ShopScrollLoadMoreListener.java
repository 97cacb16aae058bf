/*
 * Scroll listener with the same paging behaviour as ShopLoadMoreScrollListener. When a fling
 * starts with the last row visible, it requests the next 20-step page from ShopGoodsPageLoadThread
 * or ShopTemplatePageLoadThread, depending on isMyShop.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class ShopScrollLoadMoreListener implements AbsListView.OnScrollListener {

    ShopScrollLoadMoreListener(ShopActivity shopactivity) {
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
                if (absListView.getLastVisiblePosition() == absListView
                        .getCount() - 1) {
                    if (!shop.isMyShop) {
                        // themeOffset records the list size at which the last load began. A load
                        // starts only when that size has changed, and the page counter then moves
                        // by 20, for example from 20 to 40.
                        if (shop.themeOffset != shop.themeGoods.size()) {
                            shop.themeOffset = shop.themeGoods.size();
                            shop.themePage = shop.themePage + 20;
                            ShopGoodsPageLoadThread shopGoodsPageLoadThread = new ShopGoodsPageLoadThread(
                                    shop);
                            shopGoodsPageLoadThread.start();
                        }
                    } else {
                        // The my-shop branch keys the same guard on propGoods and advances
                        // propPage instead.
                        if (shop.propOffset != shop.propGoods.size()) {
                            shop.propOffset = shop.propGoods.size();
                            shop.propPage = shop.propPage + 20;
                            ShopTemplatePageLoadThread shopTemplatePageLoadThread = new ShopTemplatePageLoadThread(
                                    shop);
                            shopTemplatePageLoadThread.start();
                        }
                    }
                }

        }
    }

    /**
     * This callback is not used for paging; only scroll-state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    final ShopActivity shop;

}
