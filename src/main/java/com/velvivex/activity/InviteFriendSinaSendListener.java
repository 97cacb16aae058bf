/*
 * Reports the result of posting the invite text to Sina. Completion posts 1001 (success toast,
 * selection cleared), while an SDK or IO error posts 1002 (error toast). Every path then posts
 * 1004 to hide progress.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

class InviteFriendSinaSendListener implements RequestListener {

	final InviteFriendSelectedActivity activity;

	InviteFriendSinaSendListener(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.handler.sendEmptyMessage(1001);
		activity.handler.sendEmptyMessage(1004);
	}

	@Override
	public void onError(WeiboException arg0) {
		arg0.printStackTrace();
		activity.handler.sendEmptyMessage(1002);
		activity.handler.sendEmptyMessage(1004);
	}

	@Override
	public void onIOException(IOException arg0) {
		activity.handler.sendEmptyMessage(1002);
		activity.handler.sendEmptyMessage(1004);
	}
}
