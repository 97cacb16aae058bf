/*
 * Background thread that resubmits the activity's payGoldMessage with the device id. Only on a
 * "true" reply does it post code 7003, so that the saved key is cleared.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.DeviceUtil;

class RechargeOrderCheckThread extends Thread {

    RechargeOrderCheckThread(ShopReachargeGoldActivity shopreachargegoldactivity) {
        super();
        rechargeActivity = shopreachargegoldactivity;
    }

    @Override
    public void run() {
        try {
            // payGoldMessage is passed as it is, without the DesCipher step AlipayPayThread
            // applies. Other replies and exceptions post nothing, which leaves the saved key in
            // place.
            String stock = rechargeActivity.payModel.submitPayGold(
                    rechargeActivity.payGoldMessage, DeviceUtil.getDeviceId());
            if ("true".equals(stock)) {
                Message message = Message.obtain();
                message.what = 7003;
                rechargeActivity.messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }

    final ShopReachargeGoldActivity rechargeActivity;
}
