/*
 * Submits the encrypted titleText order with the device id on a worker thread after
 * PayResultHandler fills it in. A "true" reply sends 7001, and any other reply sends 7002 carrying
 * the encrypted order as "payKey". An exception stores the encrypted order in preferences without
 * notifying the handler, and an empty titleText skips the submit entirely.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.payment.DesCipher;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;

class PayVerifyThread extends Thread {
	final MeGoldActivity activity;

	PayVerifyThread(MeGoldActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (!"".equals(activity.titleText)) {
				String ret = activity.goldService.submitPayGold(DesCipher.encryptString(activity.titleText), DeviceUtil.getDeviceId());
				if ("true".equals(ret)) {
					Message message = Message.obtain();
					message.what = 7001;
					activity.payHandler.sendMessage(message);
				} else {
					Bundle messageData = new Bundle();
					messageData.putString("payKey", DesCipher.encryptString(activity.titleText));
					Message message = Message.obtain();
					message.what = 7002;
					message.setData(messageData);
					activity.payHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			try {
				// Encryption runs again here, so if encryptString itself was what threw above,
				// this nested catch absorbs the repeated failure.
				UserPrefs.savePayGoldMessage(activity, DesCipher.encryptString(activity.titleText));// 保存支付信息
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		super.run();
	}

}
