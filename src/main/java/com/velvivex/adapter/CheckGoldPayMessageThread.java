/*
 * Sends the saved gold payment message and the device id to GoldApi on a worker thread, then posts
 * code 5, 4, 6 or 3 to GoldRechargeAdapter's handler. Code 5 makes the handler clear the saved
 * message, and any exception yields code 3.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.util.DeviceUtil;

class CheckGoldPayMessageThread extends Thread {
	final GoldRechargeAdapter page;

	CheckGoldPayMessageThread(GoldRechargeAdapter page) {
		this.page = page;
	}

	public void run() {
		try {
			// The reply is kept in payResult so that code 6 can show it as a toast.
			page.payResult = page.service.verifyPayMessage(page.payMessage, DeviceUtil.getDeviceId());
			if ("true".equals(page.payResult)) {
				Message msg = Message.obtain();
				msg.what = 5;
				page.handler.sendMessage(msg);
			} else if ("flase".equals(page.payResult)) {
				Message msg = Message.obtain();
				msg.what = 4;
				page.handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 6;
				page.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 3;
			page.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
