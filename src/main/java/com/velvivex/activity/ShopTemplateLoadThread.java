/*
 * Background thread that loads the current user's owned templates and props and splits them into
 * propGoodsCache and propLoaded for ShopHandlerCallback code 0. Exceptions post 35.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;

class ShopTemplateLoadThread extends Thread {

    /**
     * 模板加载线程
     * 
     * @param shopactivity
     *            ShopActivity
     */
    ShopTemplateLoadThread(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    /**
     * 模板加载线程任务。
     */
    @Override
    public void run() {
        try {
            // propGoods is replaced, but the two split lists are appended to, which is why
            // ShopHandlerCallback clears them before a reload.
            shop.propGoods = shop.shopModel.getPayList(AppConfig.userId,
                    shop.themePage, shop.pageSize, "T");
            for (int i = 0; i < shop.propGoods.size(); i++) {
                MediaInfo2 mediaInfo = (MediaInfo2) shop.propGoods
                        .get(i);
                // A null subtitle counts as a template here, while the paging thread drops such
                // items.
                if ("1".equals(mediaInfo.getSubtitle())
                        || mediaInfo.getSubtitle() == null) {
                    shop.propGoodsCache.add(mediaInfo);
                } else if ("2".equals(mediaInfo.getSubtitle())) {
                    shop.propLoaded.add(mediaInfo);
                }
            }
            Message message = Message.obtain();
            message.what = 0;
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
