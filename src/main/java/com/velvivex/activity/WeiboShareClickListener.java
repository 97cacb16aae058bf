/*
 * Click listener for Tencent Weibo sharing. Without a stored access token it starts
 * OAuthV2AuthorizeWebView for a result with request code 2 and the activity's weiboConfig. With a
 * token it opens ShareActivity for the current song with thread type qqweibo. The share popup is
 * dismissed in both cases.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;

import com.velvivex.util.FileUtil;

/**
 * 腾讯微博分享
 */
class WeiboShareClickListener implements View.OnClickListener {
	/** 当前活动实例 */
	final PlayActivity activity;

	WeiboShareClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty string, whether stored or returned because the key is missing, counts as not
		// authorized.
		if ("".equals(activity.tenxunWeiboPrefs.getString("txwcAccessToken", ""))) {
			Intent intent = new Intent(activity,
					OAuthV2AuthorizeWebView.class);
			intent.putExtra("oauth", activity.weiboConfig);
			activity.startActivityForResult(intent, 2);

		} else {
			// Unlike ShareClickListener no musicURL is added here, though a value left on the
			// shared shareIntent by an earlier share would remain.
			activity.photoPath = FileUtil.getSharePhotoPath(activity);
			activity.shareIntent.setClass(activity, ShareActivity.class);
			activity.shareIntent.putExtra("shareType", "palyMusic");
			activity.shareIntent.putExtra("userName", activity.songInfo.getUserName());
			activity.shareIntent.putExtra("musicName", activity.songInfo.getMusicName());
			activity.shareIntent.putExtra("musicId", activity.songInfo.getMusicId());
			activity.shareIntent.putExtra("mUserId", activity.songInfo.getUserId());
			activity.shareIntent.putExtra("userHeadURL", activity.songInfo.getHeadUrl());
			activity.shareIntent.putExtra("filePatch", activity.photoPath);
			activity.shareIntent.putExtra("threadType", "qqweibo");
			activity.startActivity(activity.shareIntent);
		}
		activity.sharePopup.dismiss();
	}
}
