/*
 * Background loader for the user's own items. It fetches one page from getPayList and splits the
 * items by category into propGoodsCache and propLoaded. It then posts 0 to the UI handler on
 * success or 35 on any exception. The lists are only appended to, so a caller that wants a fresh
 * load must reset them first, as case 31 of ShopTwoResultCallback does.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;

class LoadGoodsByTypeThread extends Thread {

	final ShopTwoActivity activity;

	LoadGoodsByTypeThread(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void run() {
		try {
			activity.propGoods = activity.shopModel.getPayList(
					AppConfig.userId, activity.themePage,
					activity.pageSize, "T");
			for (int i = 0; i < activity.propGoods.size(); i++) {
				MediaInfo2 item = (MediaInfo2) activity.propGoods.get(i);
				// A null category counts as category "1"; items with any other category than "1",
				// null or "2" go into neither list.
				if ("1".equals(item.getCategory()) || item.getCategory() == null) {
					activity.propGoodsCache.add(item);
				} else if ("2".equals(item.getCategory())) {
					activity.propLoaded.add(item);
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
