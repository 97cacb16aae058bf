/*
 * Handler callback that turns the recharge screen's message codes into UI actions. 7005 binds the
 * loaded recharge list to the grid, and 7006 reports a timeout. 7001 and 7002 report the result of
 * AlipayPayThread. 7003 clears the saved pay key after RechargeOrderCheckThread succeeds.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.adapter.GoldRechargeAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class RechargeGoldCallback implements Handler.Callback {

    RechargeGoldCallback(ShopReachargeGoldActivity shopreachargegoldactivity) {
        super();
        rechargeActivity = shopreachargegoldactivity;
    }

    /**
     * handler消息体处理函数
     * 
     * @param message
     *            消息体 Message
     * 
     * @return 总是 false
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 7005:
                // An empty list leaves the grid's current adapter in place.
                if (rechargeActivity.rechargeList.size() > 0) {
                    rechargeActivity.rechargeAdapter = new GoldRechargeAdapter(
                            rechargeActivity, rechargeActivity.rechargeGrid,
                            rechargeActivity.loadHandler);
                    rechargeActivity.rechargeAdapter
                            .setItems(rechargeActivity.rechargeList);
                    rechargeActivity.rechargeGrid
                            .setAdapter(rechargeActivity.rechargeAdapter);
                }
                break;
            case 7006:
                ToastUtil.showLongMessage(rechargeActivity, "连接超时，请检查你的网络");
                break;
            case 7001:
                ToastUtil.showMessage(rechargeActivity, "金币充值成功");
                break;
            case 7002:
                // payKey was already encrypted by AlipayPayThread. Saving it keeps the key in
                // UserPrefs after the failed submission.
                String payKey1 = message.getData().getString("payKey");
                ToastUtil.showMessage(rechargeActivity, "金币充值失败请重新启动无限唱完成充值");
                try {
                    UserPrefs.savePayGoldMessage(rechargeActivity, payKey1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7003:
                UserPrefs.clearPayGoldMessage(rechargeActivity);
                break;
            default:
                break;
        }
        // The progress dialog is dismissed for every code, including unknown ones.
        DialogHelper.dismissProgress();
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    final ShopReachargeGoldActivity rechargeActivity;
}
