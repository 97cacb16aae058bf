/*
 * Background verification of a finished Alipay payment. It encrypts the activity's payKey and
 * submits it, then posts 7001 if the server answers "true" or 7002 with the encrypted key in a
 * "payKey" bundle entry otherwise. If anything throws, the encrypted key is saved straight to
 * preferences so it is not lost.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.payment.DesCipher;
import com.velvivex.util.UserPrefs;

class VerifyPaymentThread extends Thread {
	final ShopRechargeActivity activity;

	VerifyPaymentThread(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public void run() {
		try {
			// An empty payKey means no payment was parsed, so nothing is sent or saved.
			if (!"".equals(activity.payKey)) {
				String payKey = DesCipher.encryptString(activity.payKey);
				String success = activity.payModel.submitPayKey(payKey);
				if ("true".equals(success)) {
					Message message = Message.obtain();
					message.what = 7001;
					activity.messageHandler.sendMessage(message);
				} else {
					Bundle bundle = new Bundle();
					// The bundle carries the encrypted key, which RechargeResultCallback stores
					// with savePayMessage.
					bundle.putString("payKey", DesCipher.encryptString(activity.payKey));
					Message message = Message.obtain();
					message.what = 7002;
					message.setData(bundle);
					activity.messageHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			// Runs for any failure, including a failed encryption; in that case the second attempt
			// only prints its error.
			try {
				UserPrefs.savePayMessage(activity, DesCipher.encryptString(activity.payKey));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		super.run();
	}


}
