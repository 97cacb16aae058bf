/*
 * Dialog button handler that skips the offered update and goes on starting the app through
 * activity.initApp.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class SplashCancelClickListener implements DialogInterface.OnClickListener{
	
	
	SplashCancelClickListener(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initApp();
	}
	
	final SplashActivity activity;

}
