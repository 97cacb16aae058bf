/*
 * Receives the result of a Weibo post from the upload screen. On completion it starts a
 * ShareRecordThread2 for the current user with "share" and "sina" and sends 12 to mainHandler. A
 * Weibo error sends 14, and an IOException sends nothing.
 */
package com.velvivex.activity;

import android.os.Message;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.velvivex.util.UserPrefs;

import java.io.IOException;

class SinaShareRequestListener2 implements RequestListener {
	final UpRecordActivity activity;

	SinaShareRequestListener2(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		ShareRecordThread2 shareToSina = new ShareRecordThread2(activity,
				UserPrefs.loadUser(activity).getId(), "share", "sina");
		shareToSina.start();
		Message msgs = new Message();
		msgs.what = 12;
		activity.mainHandler.sendMessage(msgs);
	}

	@Override
	public void onError(WeiboException e) {
		Message msgs = new Message();
		msgs.what = 14;
		activity.mainHandler.sendMessage(msgs);
	}

	@Override
	public void onIOException(IOException e) {
	}
}
