/*
 * Turns status codes into toasts and screen actions. Codes 0 and 2 report a failed image upload.
 * Code 3 calls shareToAllPlatforms and reports a published song, and 4 reports a failed publish.
 * Codes 11, 12, 13 and 15 report a successful share and 14 a failed one, and each of those five
 * finishes the activity. Other codes are ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.util.UserPrefs;

class ShareResultHandler extends Handler {
	final UpRecordActivity activity;

	ShareResultHandler(UpRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * shows the result of publishing and sharing the song
	 */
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
			activity.shareToAllPlatforms();
			Toast.makeText(activity, "公开歌曲成功", Toast.LENGTH_SHORT).show();
			break;

		case 4:
			Toast.makeText(activity, "公开歌曲失败", Toast.LENGTH_SHORT).show();
			break;

		case 11:
			Toast.makeText(activity, "QQ空间分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		case 12:
			Toast.makeText(activity, "新浪分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		case 13:
			// Renren success also records the share for the current user on its own thread before
			// the screen finishes.
			ShareRecordThread2 shareToRen = new ShareRecordThread2(activity,
					UserPrefs.loadUser(activity).getId(), "share", "renren");
			shareToRen.start();
			Toast.makeText(activity, "人人网分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		case 14:
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		case 15:
			Toast.makeText(activity, "腾讯微博分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		default:
			break;
		}
	}
}
