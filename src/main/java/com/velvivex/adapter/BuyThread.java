/*
 * Runs the purchase call off the main thread and reports the outcome to ShopAdapter.handler as a
 * message code: 31 when shopApi.pay returns "true", 32 for "false", 33 for any other reply, and 34
 * when the call throws.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.util.AppConfig;

/**
 * 购买线程
 */
class BuyThread extends Thread{
	final ShopAdapter adapter;
	BuyThread(ShopAdapter shopAdapter) {
		this.adapter=shopAdapter;
	}
	@Override
	public void run() {
		try {
			//调用购买接口
			this.adapter.resultMessage=this.adapter.shopApi.pay(AppConfig.userId, this.adapter.selectedId);
			if("true".equals(this.adapter.resultMessage)){
				//购买成功
				Message msg = Message.obtain();
				msg.what=31;
				//发送消息执行购买成功结果
				this.adapter.handler.sendMessage(msg);
			}else if("false".equals(this.adapter.resultMessage)){
				//购买失败
				Message msg = Message.obtain();
				msg.what=32;
				//发送消息执行购买失败结果
				this.adapter.handler.sendMessage(msg);
			}else{
				//其他返回结果
				Message msg = Message.obtain();
				msg.what=33;
				//发送消息显示返回的消息
				this.adapter.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			//当前无网络
			Message msg = Message.obtain();
			msg.what=34;
			//发送消息执行当前无网络结果
			this.adapter.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
