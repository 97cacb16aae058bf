/*
 * Receives the share screen's result codes on the UI thread and turns them into toasts, follow-up
 * actions and closing the activity. Codes 3 and 4 come from PublicMusicThread, 5 from
 * ShareDelayThread, 12 from the Sina listener and 13 from the Renren callback. Code 14 comes from
 * failed Renren, Sina or Tencent Weibo shares, and 15 from the Tencent Weibo check; 13 and 14 also
 * close the activity's progress dialog.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.util.UserPrefs;

class ShareHandler extends Handler {
	final ShareActivity activity;

	ShareHandler(ShareActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// shareAndFinish runs before the toast is shown, and only after publishing returned a
			// music id other than -1.
			activity.shareAndFinish();
			Toast.makeText(activity, "公开歌曲成功", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "公开歌曲失败", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			// A failure while starting the QQ Zone share is only printed, and the activity stays
			// open.
			try {
				activity.shareToQzone();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 11:
			Toast.makeText(activity, "QQ空间分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 12:
			Toast.makeText(activity, "新浪分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 13:// 人人分享成功
			// Recording the share runs on its own thread, so the level, credit and badge calls do
			// not block the UI.
			new ShareRecordThread(activity, UserPrefs.loadUser(activity).getId(),
					"share", "renren").start();
			Toast.makeText(activity, "人人网分享成功", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			activity.finish();
			break;
		case 14:// 分享失败
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			activity.finish();
			break;
		case 15:// 腾讯微博分享成功
			Toast.makeText(activity, "腾讯微博分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
