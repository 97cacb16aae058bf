/*
 * Click handler that opens MeUpdateDataActivity with the page owner's id and name as the "userId"
 * and "nickName" extras. It reads activity.userProfile only at click time, so the profile must
 * already be loaded when the user taps.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile editor for the user shown on the page.
 */
class ProfileClickListener implements View.OnClickListener {
	final PersonalMainPageActivity activity;
	ProfileClickListener(PersonalMainPageActivity activity){
		this.activity= activity;
	}
	 @Override
	 public void onClick(View v)
	 {
		 Intent intent = new Intent();
		 intent.setClass(activity, MeUpdateDataActivity.class);
		 intent.putExtra("userId", activity.userProfile.getId());
		 intent.putExtra("nickName", activity.userProfile.getName());
		 activity.startActivity(intent);
	 }
}
