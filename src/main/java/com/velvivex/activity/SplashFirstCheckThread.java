/*
 * Asks userModel whether the stored payMessage should be cleared and posts what 18 to the splash
 * handler only on the exact reply "true".
 */
package com.velvivex.activity;

import android.os.Message;

// 服务器返回 true 时通知清除支付信息
class SplashFirstCheckThread extends Thread{
	
	SplashFirstCheckThread(SplashActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if("true".equals(activity.userModel.checkPayMessage(activity.payMessage))){
				Message message = Message.obtain();
		        message.what = 18;		
				activity.handler.sendMessage(message);
				
			}
		} catch (Exception e) {
			// Errors are only printed, so no message is sent and the payment info is kept.
			e.printStackTrace();
		}
		super.run();
	}
	
	final SplashActivity activity;
	
}
