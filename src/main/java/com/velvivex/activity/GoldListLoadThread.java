/*
 * Loads the "android" pay codes into goldList on a worker thread. It sends 7005 to payHandler on
 * success or 7006 on any exception, and GoldMessageCallback then builds the grid adapter or shows
 * the timeout toast.
 */
package com.velvivex.activity;

import android.os.Message;

class GoldListLoadThread extends Thread {
	final MeGoldActivity activity;

	GoldListLoadThread(MeGoldActivity activity) {
		this.activity = activity;
	}
	public void run() {
		try {
			activity.goldList = activity.goldService.getPayCodes("android");
			Message message = Message.obtain();
			message.what = 7005;
			activity.payHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 7006;
			activity.payHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
