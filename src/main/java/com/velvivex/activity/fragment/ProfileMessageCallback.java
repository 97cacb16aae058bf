/*
 * Runs on the handler's thread and turns LoadUserThread's result codes into screen updates: 1
 * redraws the fragment, while 0 and 2 show a network warning.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class ProfileMessageCallback implements Handler.Callback {
	private final ProfileFragment page;

	ProfileMessageCallback(ProfileFragment profileFragment) {
		page = profileFragment;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			Toast.makeText(page.getActivity(), "用户信息加载出错，请检查网络",
					300).show();
			break;
		case 1:
			page.refreshViews();

			break;
		case 2:
			ToastUtil.showLongMessage(page.getActivity(),
					"当前没有网络,请检查你的网络");
			break;
		default:
			break;
		}
		// Runs for every code, so the progress dialog closes whatever the outcome.
		DialogHelper.dismissProgress();

		return false;
	}
}
