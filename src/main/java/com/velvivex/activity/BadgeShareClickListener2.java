/*
 * Handles a tap on the "qzone" share option for a badge. It marks pendingText as "qzone", then
 * reads the stored "QQAccessToken". With no token it calls activity.loginQq(). With a token it
 * fills the activity's shared shareIntent with the badge name, icon and image path, opens
 * ShareActivity and finishes the badge screen.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

class BadgeShareClickListener2 implements View.OnClickListener {
    final BadgeActivity activity;

    BadgeShareClickListener2(BadgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingText = "qzone";
        String QQyz = activity.qqPrefs.getString(
                "QQAccessToken", "");
        // Because the default is "", a missing token and an empty token both lead to loginQq().
        if ("".equals(QQyz)) {
            activity.loginQq();
        } else {
            activity.filePath = FileUtil.getShareImagePath(activity);
            activity.shareIntent.setClass(
                    activity,
                    ShareActivity.class);
            activity.shareIntent.putExtra(
                    "shareType",
                    "badge");
            activity.shareIntent.putExtra(
                    "badgeName",
                    activity.badgeVo
                            .getName());
            activity.shareIntent.putExtra(
                    "badgeURL",
                    activity.badgeVo
                            .getIcon());
            activity.shareIntent.putExtra(
                    "threadType",
                    "qzone");
            activity.shareIntent.putExtra(
                    "filePatch",
                    activity.filePath);
            activity.startActivity(activity.shareIntent);
            activity.finish();
        }
        // This runs on both branches, so the popup closes whether login or sharing was started.
        activity.sharePopup.dismiss();
    }
}
