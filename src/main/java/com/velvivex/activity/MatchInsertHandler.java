/*
 * Turns the result codes posted to it into toasts on the handler's thread. MatchInsertThread posts
 * 0 and 1 for the server's "false" and "true" replies, 2 for any other reply text and 5 when the
 * request throws.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class MatchInsertHandler implements android.os.Handler.Callback {
	
	final MatchInsertActivity activity;
	
	MatchInsertHandler(MatchInsertActivity act) {
		this.activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.showMessage(activity, "报名比赛失败");
			break;
		case 1:
			ToastUtil.showMessage(activity, "报名比赛成功");
			break;
		case 2:
			ToastUtil.showMessage(activity, activity.matchTitle);
			break;
		case 3:
			ToastUtil.showMessage(activity, "请输入正确的手机号码，以便获奖后联系您");
			break;
		case 4:
			ToastUtil.showMessage(activity, "请输入正确的，年龄获奖后需要核实");
			break;
		case 5:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;

		default:
			break;
		}
		// This runs for every code, unknown ones included; returning false lets the Handler also
		// run its own handleMessage.
		DialogHelper.dismissProgress();// 收起进度条
		return false;
	}

}
