/*
 * Background thread that submits the current gold-recharge key to the server and reports the
 * outcome to the recharge activity's handler. The key in payGoldKey is sent through DesCipher
 * together with the device id. A "true" reply posts code 7001, and any other reply posts 7002 with
 * the encrypted key attached. An exception stores the encrypted key in UserPrefs instead.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.payment.DesCipher;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;

class AlipayPayThread extends Thread {

    AlipayPayThread(ShopReachargeGoldActivity shopreachargegoldactivity) {
        super();
        rechargeActivity = shopreachargegoldactivity;
    }

    @Override
    public void run() {
        try {
            // Nothing is submitted or stored when payGoldKey is empty.
            if (!"".equals(rechargeActivity.payGoldKey)) {
                String stock = rechargeActivity.payModel.submitPayGold(
                        DesCipher.encryptString(rechargeActivity.payGoldKey),
                        DeviceUtil.getDeviceId());
                if ("true".equals(stock)) {
                    Message message = Message.obtain();
                    message.what = 7001;
                    rechargeActivity.messageHandler.sendMessage(message);
                } else {
                    // The encrypted key travels in the "payKey" extra so that RechargeGoldCallback
                    // can save it when it handles code 7002.
                    Bundle bundle = new Bundle();
                    bundle.putString("payKey",
                            DesCipher.encryptString(rechargeActivity.payGoldKey));
                    Message message = Message.obtain();
                    message.what = 7002;
                    message.setData(bundle);
                    rechargeActivity.messageHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            try {
                UserPrefs.savePayGoldMessage(rechargeActivity,
                        DesCipher.encryptString(rechargeActivity.payGoldKey));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The thread was built without a Runnable, so Thread.run does nothing here.
        super.run();
    }

    final ShopReachargeGoldActivity rechargeActivity;
}
