/*
 * Menu action that closes profileMenu and opens PhotoAlbumActivity for the shown user, passing
 * userProfile's id as the userId extra. With an empty heartbeatList it only shows a toast asking
 * for an upload.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvivex.util.Logger;

class PhotoAlbumOpenClickListener implements View.OnClickListener {
	final PersonalMainPageActivity activity;
	PhotoAlbumOpenClickListener(PersonalMainPageActivity activity){
		this.activity= activity;
	}
	 @Override
	 public void onClick(View v)
	 {
		 activity.profileMenu.dismiss();
		 
		 if(activity.heartbeatList.size() <= 0){
			 Toast.makeText(activity, "您还没上传相片哦，先上传吧！", 300)
				.show();
		 }else{
			 // Logs the user id at error level before the album opens; a hint toast follows the
			 // start.
			 Logger
				.error("PersonalMainPageActivity - userId ",
						String.valueOf(activity.userProfile.getId()));
			 Intent intent =new Intent();
			 intent.setClass(activity, PhotoAlbumActivity.class);
			 intent.putExtra("userId", activity.userProfile.getId());
			 activity.startActivity(intent);
			 Toast.makeText(activity, "点击手机菜单按钮更多操作哦！", 1000)
				.show();
		 }
	 }
}
