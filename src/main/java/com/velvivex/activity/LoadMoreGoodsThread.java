/*
 * Background loader for later shop pages. It fetches the page at the activity's current themePage
 * and appends its items by category to themeGoodsCache and themeLoaded. It then posts 1, so the UI
 * refreshes its existing adapters instead of building new ones, or 35 on failure.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;

import java.util.ArrayList;
import java.util.List;

class LoadMoreGoodsThread extends Thread {

	final ShopTwoActivity activity;

	LoadMoreGoodsThread(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void run() {
		List goods = new ArrayList<MediaInfo2>();
		try {
			// The page goes into a local list, so the activity's themeGoods keeps the first page.
			goods = activity.shopModel.getShopSale(activity.themePage,
					activity.pageSize, "T", activity.currencyType);

			for (int i = 0; i < goods.size(); i++) {
				MediaInfo2 item = (MediaInfo2) goods.get(i);
				if ("1".equals(item.getCategory())) {
					activity.themeGoodsCache.add(item);
				} else if ("2".equals(item.getCategory())) {
					activity.themeLoaded.add(item);
				}
			}

			Message message = Message.obtain();
			message.what = 1;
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
