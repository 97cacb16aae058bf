/*
 * Shows search-condition choices on the UI thread, taking the text from msg.obj, which must be a
 * String for codes 1 to 3 or the cast throws. Code 5 shows a timeout toast and other codes are
 * ignored. Returning false lets the Handler's own handleMessage run too.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class FindByConditionHandler implements Handler.Callback {
	FindByConditionActivity activity;

	FindByConditionHandler(FindByConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 区域结果
		case 1: {
			String region = (String) msg.obj;
			activity.liveAddressText.setText(region);
			break;
		}
		// 性别结果
		case 2: {
			String sex = (String) msg.obj;
			activity.sexText.setText(sex);
			break;
		}
		// 星座结果
		case 3: {
			String constellation = (String) msg.obj;
			activity.constellationText.setText(constellation);
			break;
		}
		// 连接超时
		case 5: {
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		default:
			break;
		}
		return false;
	}
}
