/*
 * Handles payment and account messages from the pay threads for MeGoldActivity on the main thread.
 * A confirmed recharge (7001) reloads user info, and a rejected one (7002) stores the encrypted
 * pay key in preferences, which 7003 later clears. 7005 and 7006 follow the pay-code load, and
 * 7007 and 7008 follow the user reload. The progress dialog is dismissed after every message.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.adapter.GoldRechargeAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class GoldMessageCallback implements Handler.Callback {
	final MeGoldActivity activity;

	GoldMessageCallback(MeGoldActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 7001:
			ToastUtil.showMessage(activity, "金币充值成功");
			GoldInfoThread testThread = new GoldInfoThread(activity);
			testThread.start();
			break;
		case 7002:// 金币充值失败
			// payKey comes from the Bundle that PayVerifyThread attaches, holding the encrypted
			// order string.
			String key = msg.getData().getString("payKey");
			ToastUtil.showMessage(activity, "金币充值失败请重新启动无限唱完成充值");

			try {
				UserPrefs.savePayGoldMessage(activity, key);// 保存支付信息
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 7003:
			UserPrefs.clearPayGoldMessage(activity);// 清除寄存金币信息
			break;
		case 7005:// 加载充值列表成功
			if (activity.goldList.size() > 0) {
				activity.goldAdapter = new GoldRechargeAdapter(activity, activity.goldGridView, activity.updateHandler);
				activity.goldAdapter.setItems(activity.goldList);
				activity.goldGridView.setAdapter(activity.goldAdapter);
			}
			break;
		case 7006:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 7007:// 用户信息加载错误
			Toast.makeText(activity, "用户信息加载出错，请检查网络", 300).show();
			break;
		case 7008:// 用户信息加载成功
			// currentUser is non-null here because GoldInfoThread sends 7008 only after checking
			// it.
			activity.goldValueView.setText(String.valueOf(activity.currentUser.getGold()));
			break;
		}
		DialogHelper.dismissProgress();
		return false;
	}
}
