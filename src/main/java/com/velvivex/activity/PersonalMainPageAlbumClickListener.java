/*
 * Handles a click on the album entry of the profile menu. An empty heartbeatList shows a short
 * notice; otherwise PhotoAlbumActivity opens for the shown user's id. The menu is dismissed either
 * way.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvivex.util.Logger;

class PersonalMainPageAlbumClickListener implements View.OnClickListener {

	final PersonalMainPageActivity activity;
	PersonalMainPageAlbumClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.heartbeatList.size() <= 0) {
			Toast.makeText(activity, "该用户还没上传相册图片",
					300).show();
			activity.otherMenu.dismiss();
		} else {
			// userProfile must be non-null on this branch.
			Logger.debug("PersonalMainPageActivity - userId ", "" + activity.userProfile.getId());
			Intent intent = new Intent();
			intent.setClass(activity,
					PhotoAlbumActivity.class);
			// The extra key userId must match the key the album screen reads.
			intent.putExtra("userId", activity.userProfile.getId());
			activity.startActivity(intent);
			activity.otherMenu.dismiss();
			Toast.makeText(activity, "点击手机菜单按钮更多操作哦！",
					1000).show();
		}

	}

}
