/*
 * Runs on the thread that created RechargeAdapter's Handler and turns the recharge worker's
 * message codes 0 to 6 into toasts, the start of payment, or clearing the saved pay data. Every
 * message, known or not, ends by dismissing the shared progress dialog.
 */
package com.velvivex.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.util.PayUtil;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

/**
 * RechargeAdapter消息处理器（处理RechargeAdapter中子线程与主线程的内容）
 */
class RechargeHandlerCallback implements Handler.Callback {
	final RechargeAdapter adapter;
	RechargeHandlerCallback(RechargeAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public boolean handleMessage(Message message) {
		// Codes are 0 for no network, 1 to start payment, 2 for success text, 3 for a timeout, 4
		// for a payment error, 5 to clear saved pay data, and 6 for error text.
		switch (message.what) {
		case 0:
			// 网络无法完成支付
			ToastUtil.showLongMessage(adapter.context,
					"您的网络目前无法完成支付,请稍后再试或检查网络！");
			break;
		case 1:
			// CheckPayStatusThread has already waited 1.5 s before sending this. startPay gets the
			// order's URL, name and position.
			ToastUtil.showLongMessage(adapter.context,
					"正在转向支付宝,请保持你的网络稳定畅通...");
			
			// The position is turned into a string by appending "" before it is passed on.
			PayUtil.startPay(adapter.order.getUrl(),
					adapter.order.getName(),
					adapter.order.getPosition()+"", adapter.context, adapter.parentHandler);
			break;
		case 2:
			// 弹出Toast显示返回的消息
			ToastUtil.showLongMessage(adapter.context,
					adapter.successMessage);
			break;
		case 3:
			// 网络请求超时
			ToastUtil.showLongMessage(adapter.context,
					"连接超时，请检查你的网络");
			break;
		case 4:
			ToastUtil.showLongMessage(adapter.context,
					"检查到支付异常，请重新启动无限唱！");
			break;
		case 5:
			//清除缓存的支付信息
			UserPrefs.clearPayMessage(adapter.context);
			break;
		case 6:
			// 弹出Toast显示错误信息
			ToastUtil.showLongMessage(adapter.context, adapter.errorMessage);
			break;
		}
		//关闭进度对话框
		DialogHelper.dismissProgress();
		// Returning false lets the Handler's own handleMessage run after this callback, as
		// Handler.Callback defines.
		return false;
	}

}
