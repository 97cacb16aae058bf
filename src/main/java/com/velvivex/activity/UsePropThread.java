/*
 * Calls goodsModel.useShop on a background thread for the selected goods with the user's speak
 * text and stores the string reply in speakInfoCache. It reports the outcome to the UI handler:
 * "true" as 1, "false" as 2, anything else as 3, and an exception as 4.
 */
package com.velvivex.activity;

import android.os.Message;

class UsePropThread extends Thread {
	final ShopUsePropActivity activity;

	UsePropThread(ShopUsePropActivity shopUsePropActivity) {
		activity = shopUsePropActivity;
	}

	@Override
	public void run() {
		try {
			// speakInfoCache is written before any message is sent, so the handler's case 3 can
			// show it.
			activity.speakInfoCache = activity.goodsModel
					.useShop(activity.userId, activity.goods.getGoodsId(), activity.speakInfo);

			if ("true".equals(activity.speakInfoCache)) {

				Message message = Message.obtain();
				message.what = 1;
				activity.uiHandler.sendMessage(message);

			} else if ("false".equals(activity.speakInfoCache)) {
				Message message = Message.obtain();
				message.what = 2;
				activity.uiHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 3;
				activity.uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 4;
			activity.uiHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}

}
