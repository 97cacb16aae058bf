/*
 * Calls shopModel.useShop for the selected goods item on a background thread and maps the string
 * result to a UI handler message. "true" gives 31, "false" gives 32, any other string gives 33,
 * and an exception gives 35. The raw result is kept in shopTypeValue on the activity.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

class ShopStatusCheckThread extends Thread {
	final ShopTwoActivity activity;

	ShopStatusCheckThread(ShopTwoActivity shopTwoActivity) {
		activity = shopTwoActivity;
	}

	@Override
	public void run() {
		try {
			activity.shopTypeValue = activity.shopModel.useShop(AppConfig.userId,
					activity.goodsUser.getGoodsId(), "");
			// equals is called on the literal, so a null result falls through to message 33
			// instead of throwing.
			if ("true".equals(activity.shopTypeValue)) {
				Message message = Message.obtain();
				message.what = 31;
				activity.uiHandler.sendMessage(message);
			} else if ("false".equals(activity.shopTypeValue)) {
				Message message = Message.obtain();
				message.what = 32;
				activity.uiHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 33;
				activity.uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 35;
			activity.uiHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
