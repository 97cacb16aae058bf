/*
 * Background thread that applies the selected template. It sends the user id and the kind of
 * shop.goodsUser to useShop, keeps the reply in shopTypeValue and maps it to a code for
 * ShopHandlerCallback.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

/**
 * 使用所选模板
 * 
 */
class ShopThemeBuyThread extends Thread {

    ShopThemeBuyThread(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    @Override
    public void run() {
        try {
            shop.shopTypeValue = shop.shopModel.useShop(
                    AppConfig.userId, shop.goodsUser.getKind(), "");
            // "true" posts 31, which reports success and triggers a reload, and "false" posts 32.
            // Any other reply, null included, posts 33 so that the raw text is shown. An exception
            // posts 35.
            if ("true".equals(shop.shopTypeValue)) {
                Message message = Message.obtain();
                message.what = 31;
                shop.uiHandler.sendMessage(message);
            } else {
                if ("false".equals(shop.shopTypeValue)) {
                    Message message = Message.obtain();
                    message.what = 32;
                    shop.uiHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = 33;
                    shop.uiHandler.sendMessage(message);
                }

            }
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
