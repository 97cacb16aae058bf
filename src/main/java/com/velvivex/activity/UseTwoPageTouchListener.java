/*
 * Touch handler for the last guide page: any touch saves the setup version flag, opens
 * HomePageActivity and closes the guide screen.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.velvivex.util.UserPrefs;

class UseTwoPageTouchListener implements View.OnTouchListener {
	final UseTwoPagerAdapter activity;

	UseTwoPageTouchListener(UseTwoPagerAdapter act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		UserPrefs.saveSetupVersionFlag(activity.activity);
		Intent intent = new Intent(activity.activity, HomePageActivity.class);
		activity.activity.startActivity(intent);
		activity.activity.finish();
		// No action is checked, so the first event (usually the press) already triggers the
		// switch; returning false leaves the event unconsumed.
		return false;
	}
}
