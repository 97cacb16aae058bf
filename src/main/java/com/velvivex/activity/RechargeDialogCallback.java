/*
 * Choice callback for the recharge prompt shown by LiveHandler: onCancel opens
 * ShopReachargeGoldActivity through the handler's activity with the enter transition, and
 * onConfirm does nothing.
 */
package com.velvivex.activity;

import android.content.Intent;

import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ChoiceCallback;

class RechargeDialogCallback implements ChoiceCallback {
	final LiveHandler activity;

	RechargeDialogCallback(LiveHandler act) {
		this.activity = act;
	}

	@Override
	public void onCancel() {
		// 充值流程
		Intent i = new Intent(activity.activity, ShopReachargeGoldActivity.class);
		activity.activity.startActivity(i);
		DeviceUtil.applyEnterTransition(activity.activity);
	}

	@Override
	public void onConfirm() {
	}
}
