/*
 * Background fetch of the recharge codes into the activity's rechargeList. It posts 7005 on
 * success, which fills the recharge grid, or 7006 on failure, which shows a timeout toast.
 */
package com.velvivex.activity;

import android.os.Message;

class LoadItemsThread extends Thread {

	final ShopRechargeActivity activity;

	LoadItemsThread(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public void run() {
		try {
			activity.rechargeList = activity.payModel.getPayCodes();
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
