/*
 * Handles the Sina Weibo share button. Without a stored token it starts Weibo authorization, whose
 * callback opens the share screen on success. With a token it saves a screenshot, fills the shared
 * share intent and opens ShareActivity at once.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

class SinaShareClickListener implements View.OnClickListener {
    final PlayActivity activity;

    SinaShareClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String token = activity.sinaPrefs.getString("sinaToken", "");
        // A missing preference returns the "" default, so it is handled the same as a stored empty
        // token.
        if ("".equals(token)) {
            activity.sinaWeibo.authorize(activity, new WeiboAuthCallback(activity));
        } else {
            activity.photoPath = FileUtil.saveScreenshot(activity);
            activity.shareIntent.setClass(activity, ShareActivity.class);
            activity.shareIntent.putExtra("shareType", "palyMusic");
            activity.shareIntent.putExtra("userName", activity.songInfo.getUserName());
            activity.shareIntent.putExtra("musicName", activity.songInfo.getTitle());
            activity.shareIntent.putExtra("musicId", activity.songInfo.getMusicId());
            activity.shareIntent.putExtra("mUserId", activity.songInfo.getUserId());
            activity.shareIntent.putExtra("userHeadURL", activity.songInfo.getHeadUrl());
            activity.shareIntent.putExtra("threadType", "sina");
            activity.shareIntent.putExtra("filePatch", activity.photoPath);
            activity.startActivity(activity.shareIntent);
        }
        // The popup closes in both branches.
        activity.sharePopup.dismiss();
    }
}
