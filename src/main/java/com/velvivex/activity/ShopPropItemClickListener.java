/*
 * Item click handler for the lists shown through allAdapter. It takes the tapped item from
 * propLoaded in the my-shop view or from themeLoaded in the store view, and stores it in
 * shop.goodsUser. It then opens ShopUsePropActivity or GoodsOtherActivity with the item as
 * "goodsVo".
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.MediaInfo2;

class ShopPropItemClickListener implements AdapterView.OnItemClickListener {

    ShopPropItemClickListener(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    /**
     * 道具列表的item点击监听器。
     * 
     * @param adapterview
     *            AdapterView
     * @param view
     *            View
     * @param position
     *            int
     * @param id
     *            long
     * 
     * @return 无
     */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int position,
            long id) {
        // position indexes the same list that ShopHandlerCallback gave to allAdapter for this
        // view. The two must stay in step, or get throws IndexOutOfBoundsException.
        if (shop.isMyShop) {
            shop.goodsUser = (MediaInfo2) shop.propLoaded.get(position);
            Intent intent = new Intent();
            intent.putExtra("goodsVo", shop.goodsUser);
            intent.setClass(shop, ShopUsePropActivity.class);
            shop.startActivity(intent);
        } else {
            shop.goodsUser = (MediaInfo2) shop.themeLoaded.get(position);
            Intent intent = new Intent();
            intent.setClass(shop, GoodsOtherActivity.class);
            intent.putExtra("goodsVo", shop.goodsUser);
            shop.startActivity(intent);
        }
    }

    final ShopActivity shop;
}
