/*
 * Click handler for the QQ Weibo share option on the badge screen. Without a stored access token
 * it starts the OAuth web view with request code 2. With a token it fills the activity's shared
 * shareIntent with the badge name, icon, share file path and thread type, then opens ShareActivity
 * and finishes the badge screen.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;

import com.velvivex.util.FileUtil;

/**
 * qq微博分享。
 * 
 */
class BadgeShareClickListener3 implements View.OnClickListener {

    BadgeShareClickListener3(BadgeActivity badgeactivity) {
        super();
        badgeActivity = badgeactivity;
    }

    @Override
    public void onClick(View paramView) {
        // The default "" makes a missing token take the same path as an empty one.
        if ("".equals(badgeActivity.txWeiboPrefs.getString(
                "txwcAccessToken", ""))) {
            Intent localIntent = new Intent(badgeActivity,
                    OAuthV2AuthorizeWebView.class);
            localIntent.putExtra("oauth", badgeActivity.oauthInfo);
            // The result for request code 2 comes back to BadgeActivity, which holds the popup and
            // intent this listener uses.
            badgeActivity.startActivityForResult(localIntent, 2);
        } else {
            badgeActivity.filePath = FileUtil.getShareFilePath(badgeActivity);
            badgeActivity.shareIntent.setClass(badgeActivity,
                    ShareActivity.class);
            badgeActivity.shareIntent.putExtra("shareType", "badge");
            badgeActivity.shareIntent.putExtra("badgeName",
                    badgeActivity.badgeVo.getName());
            badgeActivity.shareIntent.putExtra("badgeURL",
                    badgeActivity.badgeVo.getIcon());
            badgeActivity.shareIntent.putExtra("threadType", "qqweibo");
            badgeActivity.shareIntent.putExtra("filePatch",
                    badgeActivity.filePath);
            badgeActivity.startActivity(badgeActivity.shareIntent);
            badgeActivity.finish();
        }
        // The share popup is dismissed on both paths.
        badgeActivity.sharePopup.dismiss();
    }

    final BadgeActivity badgeActivity;
}
