/*
 * Background loader for the first page of shop goods from getShopSale. It stores the page in
 * themeGoods and appends category "1" items to themeGoodsCache and category "2" items to
 * themeLoaded. It posts 0 on success or 35 on failure.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;

class LoadGoodsThread extends Thread {

	final ShopTwoActivity activity;

	LoadGoodsThread(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void run() {
		try {
			activity.themeGoods = activity.shopModel.getShopSale(
					activity.themePage, activity.pageSize, "T",
					activity.currencyType);

			for (int i = 0; i < activity.themeGoods.size(); i++) {
				MediaInfo2 item = (MediaInfo2) activity.themeGoods.get(i);
				// Unlike the prop loader, a null category is dropped here.
				if ("1".equals(item.getCategory())) {
					activity.themeGoodsCache.add(item);
				} else if ("2".equals(item.getCategory())) {
					activity.themeLoaded.add(item);
				}
			}
			Message message = Message.obtain();
			message.what = 0;
			activity.uiHandler.sendMessage(message);
		} catch (Exception exception) {
			Message message = Message.obtain();
			message.what = 35;
			activity.uiHandler.sendMessage(message);
			exception.printStackTrace();
		}
		super.run();
	}

}
