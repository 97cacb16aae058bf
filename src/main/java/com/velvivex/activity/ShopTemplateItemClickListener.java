/*
 * Item click handler for the template grid. In the my-shop view the tapped item from
 * propGoodsCache is kept in shop.goodsUser, and a dialog asks whether to apply it, showing its
 * expiry. The "使用" button goes through TemplateConfirmClickListener, code 34 and
 * ShopThemeBuyThread. In the store view the item from themeGoodsCache opens GoodsActivity.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.MediaInfo2;

/**
 * 模板列表的item点击监听器
 * 
 */
class ShopTemplateItemClickListener implements AdapterView.OnItemClickListener {

    ShopTemplateItemClickListener(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    /**
     * 模板列表的item点击监听器。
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
        if (shop.isMyShop) {
            // goodsUser must be set before the dialog, because ShopThemeBuyThread reads its kind
            // only after the user confirms.
            shop.goodsUser = (MediaInfo2) shop.propGoodsCache.get(position);
            String insTime = shop.goodsUser.getPublisher();
            String channelName = "";
            // The expiry normally comes from getPublisher, but the template whose channel is
            // "默认模板" is shown as "永久" instead.
            if ("默认模板".equals(shop.goodsUser.getChannel())) {
                insTime = "永久";
            }
            channelName = shop.goodsUser.getChannel();
            AlertDialog.Builder builder = new AlertDialog.Builder(shop);
            builder.setTitle("提示");
            builder.setMessage((new StringBuilder("确认要使用“"))
                    .append(channelName).append("”，作为你的主页模板吗？\n将于")
                    .append(insTime).append("到期").toString());
            // A null listener lets the cancel button only close the dialog.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("使用",
                    new TemplateConfirmClickListener(this));
            builder.show();
        } else {
            shop.goodsUser = (MediaInfo2) shop.themeGoodsCache.get(position);
            Intent intent = new Intent();
            intent.setClass(shop, GoodsActivity.class);
            intent.putExtra("goodsVo", shop.goodsUser);
            shop.startActivity(intent);
        }
    }

    final ShopActivity shop;
}
