/*
 * Click handler for the badge share button. Without a stored Sina token it starts Weibo
 * authorization with a BadgeAuthListener. With a token it fills the activity's shared intent with
 * the badge details and opens ShareActivity. The popup is closed in both cases.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

class BadgeShareClickListener4 implements View.OnClickListener {

	final BadgeActivity activity;

	BadgeShareClickListener4(BadgeActivity badgeactivity) {
		activity = badgeactivity;
	}

	public void onClick(View view) {

		// An empty or absent "sinaToken" preference both count as not logged in.
		if ("".equals(activity.sinaPrefs.getString("sinaToken", ""))) {
			activity.weibo.authorize(activity, new BadgeAuthListener(activity));

		} else {
			activity.filePath = FileUtil.getShareImagePath(activity);
			activity.shareIntent.setClass(activity, ShareActivity.class);
			activity.shareIntent.putExtra("shareType", "badge");
			activity.shareIntent.putExtra("badgeName", activity.badgeVo.getName());
			activity.shareIntent.putExtra("badgeURL", activity.badgeVo.getIcon());
			activity.shareIntent.putExtra("threadType", "sina");
			activity.shareIntent.putExtra("filePatch", activity.filePath);
			// The badge screen finishes right after ShareActivity starts, so returning from
			// sharing skips it.
			activity.startActivity(activity.shareIntent);
			activity.finish();
		}
		activity.sharePopup.dismiss();

	}
}
