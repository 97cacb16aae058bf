/*
 * Broadcast receiver tied to a ShopReachargeGoldActivity that inspects each received intent's data
 * URI, and goes on past its check only when the data string is exactly the Alipay client package
 * URI.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AlipayPackageReceiver extends BroadcastReceiver {

    AlipayPackageReceiver(ShopReachargeGoldActivity shopreachargegoldactivity) {
        super();
        rechargeActivity = shopreachargegoldactivity;
    }

    /**
     * 广播接收方法。
     * 
     * @param context
     *            Context
     * @param intent
     *            Intent
     * 
     * @return 无
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals treats two nulls as equal, so an intent with no data string is turned
        // away like any other package.
        if (!TextUtils.equals(intent.getDataString(),
                "package:com.alipay.android.app")) {
            return;
        }
    }

    final ShopReachargeGoldActivity rechargeActivity;

}
