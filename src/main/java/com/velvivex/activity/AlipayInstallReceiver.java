/*
 * Broadcast receiver that holds the ShopRechargeActivity that built it and, on each broadcast,
 * compares the intent's data string with the package URI of com.alipay.android.app.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AlipayInstallReceiver extends BroadcastReceiver {

	/**
	 * Owning recharge screen, fixed at construction.
	 */
	final ShopRechargeActivity activity;

	AlipayInstallReceiver(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public void onReceive(Context context, Intent intent) {
		if (!TextUtils.equals(intent
				.getDataString(), "package:com.alipay.android.app")) {

		}
	}
}
