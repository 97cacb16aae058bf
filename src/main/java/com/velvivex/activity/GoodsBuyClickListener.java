/*
 * Serves both as the dialog button listener and as the Runnable of the worker that onClick starts,
 * so the purchase request never runs on the dialog's thread. GoodsHandler dismisses the progress
 * dialog shown in onClick for each of the four outcomes.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;

/**
 * "购买" in the confirm dialog: buys goodsVo (its id is getKind()) for the signed-in user on a new
 * thread. The reply goes to imageHandler: "true" 31, "false" 32, other text 33 (in obj), and 34
 * when the request throws.
 */
class GoodsBuyClickListener implements DialogInterface.OnClickListener, Runnable {
	final GoodsActivity activity;

	GoodsBuyClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.showProgress(activity, false);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			String result = activity.goodsLoader.pay(AppConfig.userId, activity.goodsVo.getKind());
			if ("true".equals(result)) {
				msg.what = 31;
			} else if ("false".equals(result)) {
				msg.what = 32;
			} else {
				msg.what = 33;
				msg.obj = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 34;
		}
		// Exactly one message is sent whichever branch ran, so GoodsHandler always gets a code on
		// which to close the progress dialog.
		activity.imageHandler.sendMessage(msg);
	}
}
