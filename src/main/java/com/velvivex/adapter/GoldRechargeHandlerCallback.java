/*
 * Turns the codes posted by the gold check threads into UI actions on the handler's thread and
 * dismisses the progress dialog after every code. Code 1 loads the current user and starts payment
 * for selectedItem, code 5 clears the saved pay message, and the other known codes show a toast.
 */
package com.velvivex.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.LoadingUtil;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class GoldRechargeHandlerCallback implements Handler.Callback {
	final GoldRechargeAdapter page;

	GoldRechargeHandlerCallback(GoldRechargeAdapter page) {
		this.page = page;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.showLongMessage(page.context, "您的网络目前无法完成支付,请稍后再试或检查网络！");

			break;
		
		case 1:
			// CheckGoldPayStatusThread has already waited 1.5 s before sending this.
			ToastUtil.showLongMessage(page.context, "正在转向支付宝,请保持你的网络稳定畅通...");

			UserPrefs.loadCurrentUser(page.context);

			// Passes selectedItem's author, title and code, together with AppConfig.payAccount and
			// the adapter's resultHandler, to startPay.
			LoadingUtil.startPay(page.selectedItem.getAuthor(), page.selectedItem.getTitle(), page.selectedItem
					.getCode() + "", AppConfig.payAccount, page.context, page.resultHandler);

			break;

		case 2:

			ToastUtil.showLongMessage(page.context, page.checkResult);
			break;

		case 3:

			ToastUtil.showLongMessage(page.context, "连接超时，请检查你的网络");
			break;
		case 4:

			ToastUtil.showLongMessage(page.context, "检查到支付异常，请重新启动无限唱！");
			break;
		case 5:


			UserPrefs.clearPayGoldMessage(page.context);

			break;

		case 6:

			ToastUtil.showLongMessage(page.context, page.payResult);
			break;

		

		default:
			break;
		}

		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
