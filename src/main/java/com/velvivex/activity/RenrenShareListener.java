/*
 * Handles the Renren share button: saves a screenshot, fills the activity's reusable share intent
 * with the song, uploader and screenshot path, opens ShareActivity and closes the share popup.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

class RenrenShareListener implements View.OnClickListener {
    final PlayActivity activity;

    RenrenShareListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        activity.photoPath = FileUtil.saveScreenshot(activity);

        // shareIntent is reused by other share buttons, so extras left from an earlier share stay
        // on it unless they are overwritten here.
        activity.shareIntent.setClass(activity,ShareActivity.class);
        activity.shareIntent.putExtra("shareType", "palyMusic");
        activity.shareIntent.putExtra("threadType", "renren");
        activity.shareIntent.putExtra("musicName", activity.songInfo.getTitle());
        activity.shareIntent.putExtra("musicId", activity.songInfo.getMusicId());
        activity.shareIntent.putExtra("mUserId", activity.songInfo.getUserId());
        activity.shareIntent.putExtra("userName", activity.songInfo.getUserName());
        activity.shareIntent.putExtra("userHeadURL", activity.songInfo.getHeadUrl());
        activity.shareIntent.putExtra("filePatch", activity.photoPath);
        activity.startActivity(activity.shareIntent);

        activity.sharePopup.dismiss();

    }
}
