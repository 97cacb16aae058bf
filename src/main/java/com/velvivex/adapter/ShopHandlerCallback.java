/*
 * Runs on the thread that created ShopAdapter's Handler and shows the result of BuyThread's
 * purchase for codes 31 to 34, then dismisses the progress dialog for every message.
 */
package com.velvivex.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class ShopHandlerCallback implements Handler.Callback {
	final ShopAdapter adapter;

	ShopHandlerCallback(ShopAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 31:
			ToastUtil.showMessage(adapter.context, "购买成功");
			break;
		case 32:
			ToastUtil.showMessage(adapter.context, "购买失败");
			break;
		case 33:
			// Appending "" turns a null reply into the text "null" instead of passing null to the
			// toast.
			ToastUtil.showMessage(adapter.context, adapter.resultMessage+"");
			break;
		case 34:
			ToastUtil.showLongMessage(adapter.context, "当前没有网络,请检查你的网络");
			break;
		}
		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage also run.
		return false;
	}

}
