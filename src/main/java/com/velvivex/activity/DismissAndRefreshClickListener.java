package com.velvivex.activity;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener{
		final PersonalMainPageActivity activity;
		DismissAndRefreshClickListener(PersonalMainPageActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			// Closes the menu popup first, then refreshes the page content.
			activity.menuPopup.dismiss();
			activity.refreshContent();
		} 
			
	}
