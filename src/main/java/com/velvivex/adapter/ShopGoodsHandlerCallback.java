/*
 * Maps BuyGoodsThread's codes to toasts on the handler's thread: 31 means success, 32 failure, 33
 * shows the server's raw reply, and 34 reports no network. The progress dialog is dismissed after
 * any code, and returning false also leaves the message to the Handler.
 */
package com.velvivex.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class ShopGoodsHandlerCallback implements Handler.Callback {
	final ShopGoodsAdapter page;

	ShopGoodsHandlerCallback(ShopGoodsAdapter page) {
		this.page = page;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 31:

			ToastUtil.showMessage(page.context, "购买成功");
			break;
		case 32:
			ToastUtil.showMessage(page.context, "购买失败");
			break;
		case 33:
			ToastUtil.showMessage(page.context, page.buyResult + "");
			break;
		case 34:
			ToastUtil.showLongMessage(page.context, "当前没有网络,请检查你的网络");
			break;

		default:
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}
}
