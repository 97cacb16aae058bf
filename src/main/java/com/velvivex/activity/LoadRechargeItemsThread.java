/*
 * Background fetch of recharge codes for the gold recharge screen, asking getPayCodes for the
 * "android" list. It posts 7005 on success or 7006 on any exception, and the result goes to the
 * same message codes as the plain recharge loader.
 */
package com.velvivex.activity;

import android.os.Message;

class LoadRechargeItemsThread extends Thread {

	final ShopReachargeGoldActivity activity;

	LoadRechargeItemsThread(ShopReachargeGoldActivity shopreachargegoldactivity) {
		activity = shopreachargegoldactivity;
	}

	public void run() {
		try {
			activity.rechargeList = activity.payModel.getPayCodes("android");
			Message message = Message.obtain();
			message.what = 7005;
			activity.messageHandler.sendMessage(message);
		} catch (Exception exception) {
			Message message = Message.obtain();
			message.what = 7006;
			activity.messageHandler.sendMessage(message);
			exception.printStackTrace();
		}
		super.run();
	}


}
