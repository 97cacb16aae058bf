/*
 * Tests on a worker thread whether the recharge service answers for AppConfig.userId and keeps the
 * reply in RechargeAdapter's successMessage. It posts code 1 after a 1.5 s wait when the reply is
 * "true", code 3 on any exception, and 0 or 2 otherwise.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.util.AppConfig;

class CheckPayStatusThread extends Thread {
	final RechargeAdapter page;

	CheckPayStatusThread(RechargeAdapter page) {
		this.page = page;
	}

	public void run() {
		try {
			page.successMessage = page.rechargeApi.testPayConnect(AppConfig.userId);
			if ("true".equals(page.successMessage)) {
				// Payment starts 1.5 s later; the wait is here, off the UI thread.
				Thread.sleep(1500);
				Message msg = Message.obtain();
				msg.what = 1;
				page.handler.sendMessage(msg);
			} else if ("flase".equals(page.successMessage)) {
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
