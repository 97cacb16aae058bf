/*
 * Main-thread callback for the recharge screen. It turns worker results into UI actions: success
 * and failure toasts for a submitted payKey, saving or clearing the pending pay message, and
 * filling the recharge grid once codes arrive.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velvivex.adapter.RechargeAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class RechargeResultCallback implements Handler.Callback {
	
	final ShopRechargeActivity activity;

	RechargeResultCallback(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 7001:
			ToastUtil.showMessage(activity, "积分充值成功");
			break;

		// Verification failed, so the encrypted payKey from the bundle is saved to preferences for
		// a later resubmission.
		case 7002:
			Bundle d_bundle = message.getData();
			String payKey=d_bundle.getString("payKey");
			ToastUtil.showMessage(activity, "积分充值失败请重新启动无限唱完成充值");
			try {
				UserPrefs.savePayMessage(activity, payKey);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;
			
		case 7003:
			UserPrefs.clearPayMessage(activity);
			break;

		case 7005:
			// An empty list leaves the grid with whatever adapter it had.
			if (activity.rechargeList.size() > 0) {
				activity.rechargeAdapter = new RechargeAdapter(activity,
						activity.rechargeGrid, activity.loadHandler);
				activity.rechargeAdapter.setItems(activity.rechargeList);
				activity.rechargeGrid.setAdapter(activity.rechargeAdapter);
			}
			break;
			
		case 7006:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		// Runs for every code, including unknown ones; returning false lets the Handler's own
		// handleMessage run as well.
		DialogHelper.dismissProgress();
		return false;
	}

}
