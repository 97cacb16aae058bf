/*
 * Background thread that loads the first page of store goods for ShopActivity and sorts them into
 * the two lists ShopHandlerCallback shows. Items with subtitle "1" go to themeGoodsCache and
 * subtitle "2" to themeLoaded; anything else is dropped. Code 0 then rebuilds the grids, while any
 * exception posts 35 for the timeout toast.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;

/**
 * 道具模板加载线程。
 * 
 */
class ShopGoodsLoadThread extends Thread {

    /**
     * 道具模板加载线程。
     * 
     * @param shopactivity
     *            ShopActivity
     */
    ShopGoodsLoadThread(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    @Override
    public void run() {
        try {
            // The fetched page replaces themeGoods, whose size the scroll listeners compare with
            // themeOffset before paging.
            shop.themeGoods = shop.shopModel.getShopSale(shop.themePage,
                    shop.pageSize, "T", "1");
            for (int i = 0; i < shop.themeGoods.size(); i++) {
                MediaInfo2 mediaInfo = (MediaInfo2) shop.themeGoods
                        .get(i);
                if ("1".equals(mediaInfo.getSubtitle())) {
                    shop.themeGoodsCache.add(mediaInfo);
                } else if ("2".equals(mediaInfo.getSubtitle())) {
                    shop.themeLoaded.add(mediaInfo);
                }
            }
            Message message = Message.obtain();
            message.what = 0;
            shop.uiHandler.sendMessage(message);
        } catch (Exception exception) {
            Message message = Message.obtain();
            message.what = 35;
            shop.uiHandler.sendMessage(message);
            exception.printStackTrace();
        }
        super.run();
    }

    final ShopActivity shop;
}
