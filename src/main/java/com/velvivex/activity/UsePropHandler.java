/*
 * Applies prop-use results on the handler's thread. Message 0 writes the truncated speak text
 * back, 1 reports success and closes the activity, 2 reports failure, and 3 shows the raw useShop
 * reply from speakInfoCache. Message 4 shows a timeout notice and 5 shows the goods; any other
 * code does nothing.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class UsePropHandler extends Handler {
	final ShopUsePropActivity activity;

	UsePropHandler(ShopUsePropActivity shopUsePropActivity) {
		activity = shopUsePropActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Bundle data = msg.getData();
			String s = data.getString("speakInfo");
			activity.speakInfoEdit.setText(s + "");
			break;
		case 1:
			ToastUtil.showMessage(activity, "使用成功");
			activity.finish();
			break;
		case 2:
			ToastUtil.showMessage(activity, "使用失败");
			break;
		case 3:
			ToastUtil.showMessage(activity, activity.speakInfoCache);
			break;
		case 4:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 5:
			activity.showGoods();
			break;
		}

	}
}
