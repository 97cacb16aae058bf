/*
 * Runs badge-screen work on the thread that owns this handler, chosen by msg.what. 0 starts a
 * BadgeSaveThread for the saved user with the "share" tag. 2 and 4 show the same network timeout
 * toast, and 3 applies the downloaded badge image. Every message, matched or not, ends by
 * dismissing the shared progress dialog.
 */
package com.velvivex.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class BadgeMessageHandler extends Handler{
	final BadgeActivity activity;
	BadgeMessageHandler(BadgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			BadgeSaveThread shareThread = new BadgeSaveThread(activity, UserPrefs.loadUser(activity).getId(), "share");
				shareThread.start();
			break;
		case 2:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 3:
			if (activity.badgeBitmap != null) {
				Drawable bgDrawable = new BitmapDrawable(activity.badgeBitmap);
				activity.badgePic.setBackgroundDrawable(bgDrawable);
				// Clearing the field after wrapping it means a later message 3 with no new
				// download falls back to the default background.
				activity.badgeBitmap = null;
			} else {
				activity.badgePic.setBackgroundResource(R.drawable.badge_default_bg);
			}

			activity.loadProgress.setVisibility(View.GONE);
			break;
		case 4:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		}
		DialogHelper.dismissProgress();
	}
}
