package com.velvivex.activity;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener{
		final PersonalMainPageActivity activity;
		DismissAndRefreshClickListener(PersonalMainPageActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			// Closes the menu popup first, then opens the camera for a new head picture.
			activity.profileMenu.dismiss();
			activity.openCamera();
		} 
			
	}
