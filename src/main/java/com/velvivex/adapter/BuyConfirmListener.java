/*
 * Starts a new BuyThread on the shared ShopAdapter when the dialog's buy button is pressed; the
 * item bought is whatever adapter.selectedId holds at that moment.
 */
package com.velvivex.adapter;

import android.content.DialogInterface;

/**
 * 确定购买点击事件
 */
class BuyConfirmListener implements DialogInterface.OnClickListener {
	
	final BuyClickListener listener;
	BuyConfirmListener(BuyClickListener buyClickListener) {
		this.listener=buyClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//创建购买线程对象
		BuyThread buyThread=new BuyThread(this.listener.adapter);
		//启动购买线程
		buyThread.start();
	}

}
