/*
 * Background thread that resubmits the activity's stored payMessage. It sends message 7003 only
 * when the server answers "true", and RechargeResultCallback clears the saved pay message on 7003.
 * Any other answer or an exception sends nothing.
 */
package com.velvivex.activity;

import android.os.Message;

class CheckPaymentThread extends Thread {

	final ShopRechargeActivity activity;

	CheckPaymentThread(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public void run() {
		try {
			String result = activity.payModel.submitPayKey(activity.payMessage);
			if ("true".equals(result)) {
				Message message = Message.obtain();
				message.what = 7003;
				activity.messageHandler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		super.run();
	}
}
