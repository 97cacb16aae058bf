/*
 * Handles recharge-list messages for MeGoldActivity. 0 builds a GoldRechargeAdapter over goldList
 * for the grid, wired to updateHandler, and 1 shows the network timeout toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.adapter.GoldRechargeAdapter;
import com.velvivex.view.ToastUtil;

class GoldListCallback implements Handler.Callback {
	final MeGoldActivity activity;

	GoldListCallback(MeGoldActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 加载充值列表成功
			// An empty list leaves any adapter the grid already has in place.
			if (activity.goldList.size() > 0) {
				activity.goldAdapter = new GoldRechargeAdapter(activity, activity.goldGridView, activity.updateHandler);
				activity.goldAdapter.setItems(activity.goldList);
				activity.goldGridView.setAdapter(activity.goldAdapter);
			}
			break;
		case 1:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		return false;
	}
}
