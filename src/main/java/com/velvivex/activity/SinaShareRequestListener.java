/*
 * Reports a Sina Weibo share request back to ShareActivity. Completion starts a ShareRecordThread
 * for the "sina" platform and posts what 12; an error posts what 14.
 */
package com.velvivex.activity;

import android.os.Message;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.velvivex.util.UserPrefs;

import java.io.IOException;

class SinaShareRequestListener implements RequestListener {
	final ShareActivity activity;

	SinaShareRequestListener(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onComplete(String response) {
		new ShareRecordThread(activity, UserPrefs.loadUser(activity).getId(), "share", "sina").start();
		Message msg = new Message();
		msg.what = 12;
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onError(WeiboException e) {
		Message msg = new Message();
		msg.what = 14;
		activity.uiHandler.sendMessage(msg);
	}
}
