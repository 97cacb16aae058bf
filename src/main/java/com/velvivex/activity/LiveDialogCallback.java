/*
 * Callback for a live-room dialog: dismissing sets giftPayShown on the activity, and confirming
 * opens ShopReachargeGoldActivity with the app's enter transition so the user can top up gold.
 */
package com.velvivex.activity;

import android.content.Intent;

import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ActionCallback;

class LiveDialogCallback implements ActionCallback{
	final XRoomLiveActivity activity;

	LiveDialogCallback(XRoomLiveActivity act){
		this.activity = act;
	}

	@Override
	public void onDismiss(){
		activity.giftPayShown = true;
	}

	@Override
	public void onConfirm(){
		// 充值
		Intent i = new Intent(activity, ShopReachargeGoldActivity.class);
		activity.startActivity(i);
		DeviceUtil.applyEnterTransition(activity);
	}
}
