/*
 * Renren login listener used when sharing a badge. A cancelled login shows a failure toast. A
 * successful one fills shareIntent with the badge type, the renren thread type, the badge name,
 * the icon URL and the share picture path, then starts ShareActivity and finishes the screen.
 */
package com.velvivex.activity;

import com.renn.rennsdk.RennClient.LoginListener;
import com.velvivex.util.FileUtil;
import com.velvivex.view.ToastUtil;

class RennLoginShareListenerA implements LoginListener {
	/**
	 * Despite its name, this field is the click listener; its own activity field is the screen
	 * whose intent and badge are used.
	 */
	final BadgeShareClickListener activity;

	RennLoginShareListenerA(BadgeShareClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginCanceled() {
		ToastUtil.showMessage(activity.activity, "登录失败");
	}

	@Override
	public void onLoginSuccess() {
		activity.activity.sharePicPath = FileUtil.getSharePicPath(activity.activity);
		activity.activity.shareIntent.setClass(activity.activity, ShareActivity.class);
		activity.activity.shareIntent.putExtra("shareType", "badge");
		activity.activity.shareIntent.putExtra("threadType", "renren");
		activity.activity.shareIntent.putExtra("badgeName", activity.activity.badge.getName());
		activity.activity.shareIntent.putExtra("badgeURL", activity.activity.badge.getIcon());
		activity.activity.shareIntent.putExtra("filePatch", activity.activity.sharePicPath);
		activity.activity.startActivity(activity.activity.shareIntent);
		activity.activity.finish();
	}

}
