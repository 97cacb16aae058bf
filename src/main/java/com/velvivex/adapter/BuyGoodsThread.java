/*
 * Runs the shop purchase call on a worker thread and reports the outcome to the adapter's handler
 * as code 31, 32, 33 or 34, which ShopGoodsHandlerCallback shows as a toast.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.util.AppConfig;

class BuyGoodsThread extends Thread {

	final ShopGoodsAdapter page;

	BuyGoodsThread(ShopGoodsAdapter page) {
		this.page = page;
	}

	public void run() {
		try {
			// goodsId must already hold the item set by BuyClickListener2. The raw reply is kept
			// in buyResult so that code 33 can show it.
			page.buyResult = page.shopService.pay(AppConfig.userId, page.goodsId);
			if ("true".equals(page.buyResult)) {

				Message msg = Message.obtain();
				msg.what = 31;
				page.handler.sendMessage(msg);
			} else if ("false".equals(page.buyResult)) {

				Message msg = Message.obtain();

				msg.what = 32;
				page.handler.sendMessage(msg);

			} else {
				Message msg = Message.obtain();

				msg.what = 33;
				page.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			Message msg = Message.obtain();

			msg.what = 34;
			page.handler.sendMessage(msg);
			e.printStackTrace();
		}

		super.run();

	}
}
