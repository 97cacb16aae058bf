/*
 * Sends payGoldMessage with this device's id to cacheModel and posts what 19 to the splash handler
 * only on the exact reply "true"; errors are printed and send nothing.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.DeviceUtil;

// 服务器返回 true 时通知清除金币支付信息
class SplashSecondCheckThread extends Thread{

	SplashSecondCheckThread(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try{
			if("true".equals(activity.cacheModel.checkPayGoldMessage(activity.payGoldMessage, DeviceUtil.getDeviceId()))){
				Message message = Message.obtain();
		        message.what = 19;		
				activity.handler.sendMessage(message);
				
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		super.run();
	}
	
	final SplashActivity activity;
	
}
