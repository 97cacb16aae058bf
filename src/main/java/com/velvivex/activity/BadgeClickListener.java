/*
 * Opens a share dialog wired to the activity's two share listeners at the bottom centre of the
 * ivDBLine view, then saves the badge image and dismisses sharePopup.
 */
package com.velvivex.activity;

import android.view.Gravity;
import android.view.View;

import com.velvivex.R;
import com.velvivex.util.FileUtil;
import com.velvivex.view.WeixinShareDialog;

class BadgeClickListener implements View.OnClickListener {
	final BadgeActivity activity;
	
	BadgeClickListener(BadgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupMenu = new WeixinShareDialog(
				activity, activity.shareMomentsListener,
				activity.shareRenrenListener);
		activity.popupMenu.showAtLocation(
				(View) activity.findViewById(R.id.ivDBLine),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// The image is saved each time the dialog opens, before any share target is picked.
		FileUtil.saveBadgeImage(activity);
		activity.sharePopup.dismiss();
	}

}
