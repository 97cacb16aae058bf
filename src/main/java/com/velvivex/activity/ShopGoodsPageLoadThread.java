/*
 * Background thread that fetches the store page at shop.themePage and appends its items to
 * themeGoodsCache (subtitle "1") and themeLoaded (subtitle "2"). It then posts code 1 so
 * ShopHandlerCallback refreshes the existing adapters; failures post 35.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;

import java.util.ArrayList;
import java.util.List;

class ShopGoodsPageLoadThread extends Thread {

    ShopGoodsPageLoadThread(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        try {
            // The page is kept in a local list, so themeGoods is not replaced and keeps its
            // earlier size.
            list = shop.shopModel.getShopSale(shop.themePage, shop.pageSize, "T", "1");
            for (int i = 0; i < list.size(); i++) {
                MediaInfo2 mediaInfo = (MediaInfo2) list.get(i);
                if ("1".equals(mediaInfo.getSubtitle())) {
                    shop.themeGoodsCache.add(mediaInfo);
                }
                if ("2".equals(mediaInfo.getSubtitle())) {
                    shop.themeLoaded.add(mediaInfo);
                }
            }

            Message message = Message.obtain();
            message.what = 1;
            shop.uiHandler.sendMessage(message);

        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = 35;
            shop.uiHandler.sendMessage(message);
            e.printStackTrace();
        }
        super.run();
    }

    final ShopActivity shop;
}
