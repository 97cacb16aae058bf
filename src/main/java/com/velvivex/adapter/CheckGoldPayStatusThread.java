/*
 * Checks on a worker thread whether the gold payment service answers for AppConfig.userId, then
 * posts the result to GoldRechargeAdapter's handler. Code 1 leads to payment; codes 0, 2 and 3
 * show a toast.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.util.AppConfig;

class CheckGoldPayStatusThread extends Thread {
	final GoldRechargeAdapter page;

	CheckGoldPayStatusThread(GoldRechargeAdapter page) {
		this.page = page;
	}

	public void run() {
		try {
			// checkResult is kept so that code 2 can show the server's own reply.
			page.checkResult = page.service.testPayConnect(AppConfig.userId);
			if ("true".equals(page.checkResult)) {
				// Payment starts 1.5 s later; the wait is here, off the UI thread.
				Thread.sleep(1500);
				Message msg = Message.obtain();
				msg.what = 1;
				page.handler.sendMessage(msg);
			} else if ("flase".equals(page.checkResult)) {
				Message msg = Message.obtain();
				msg.what = 0;
				page.handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 2;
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
