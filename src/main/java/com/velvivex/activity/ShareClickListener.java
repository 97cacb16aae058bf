/*
 * Click listener that opens ShareActivity for the current song. It passes the song's user, name,
 * ids, music and head URLs and a share photo path from FileUtil, with share type palyMusic and
 * thread type qzone, then dismisses the share popup.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

/**
 * 分享点击事件
 */
class ShareClickListener implements View.OnClickListener {
	/** 当前活动实例 */
	final PlayActivity activity;

	ShareClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// songInfo must already be set, which SongInfoHandler does. shareIntent is the activity's
		// shared intent, so extras from earlier shares stay on it unless overwritten here.
		activity.photoPath = FileUtil.getSharePhotoPath(activity);
		activity.shareIntent.setClass(activity, ShareActivity.class);
		activity.shareIntent.putExtra("shareType", "palyMusic");
		activity.shareIntent.putExtra("threadType", "qzone");
		activity.shareIntent.putExtra("userName", activity.songInfo.getUserName());
		activity.shareIntent.putExtra("musicName", activity.songInfo.getMusicName());
		activity.shareIntent.putExtra("musicId", activity.songInfo.getMusicId());
		activity.shareIntent.putExtra("mUserId", activity.songInfo.getUserId());
		activity.shareIntent.putExtra("musicURL", activity.songInfo.getMusicAddress());
		activity.shareIntent.putExtra("userHeadURL", activity.songInfo.getHeadUrl());
		activity.shareIntent.putExtra("filePatch", activity.photoPath);
		activity.startActivity(activity.shareIntent);
		activity.sharePopup.dismiss();
	}

}
