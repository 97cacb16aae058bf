/*
 * Submits the stored payGoldMessage with the device id on a worker thread. Only a "true" reply
 * sends 7003, which makes GoldMessageCallback clear the stored pay record. Other replies and
 * exceptions send nothing, so the record stays.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.DeviceUtil;

class PayStatusThread extends Thread{
	final MeGoldActivity activity;	
	PayStatusThread(MeGoldActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
				String ret = activity.goldService.submitPayGold(activity.payGoldMessage, DeviceUtil.getDeviceId());

				if ("true".equals(ret)) {
					Message message = Message.obtain();
					message.what = 7003;
					activity.payHandler.sendMessage(message);
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}

}
