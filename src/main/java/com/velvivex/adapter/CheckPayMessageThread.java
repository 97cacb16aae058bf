/*
 * Checks the adapter's tipMessage through its payApi on a worker thread, stores the reply in
 * errorMessage, and posts code 5, 4 or 6 to RechargeAdapter's handler depending on that reply. Any
 * exception posts code 3.
 */
package com.velvivex.adapter;

import android.os.Message;

class CheckPayMessageThread extends Thread {
	final RechargeAdapter page;

	CheckPayMessageThread(RechargeAdapter page) {
		this.page = page;
	}

	public void run() {
		try {
			page.errorMessage = page.payApi.verifyPayMessage(page.tipMessage);
			if ("true".equals(page.errorMessage)) {
				Message msg = Message.obtain();
				msg.what = 5;
				page.handler.sendMessage(msg);
			} else if ("flase".equals(page.errorMessage)) {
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
