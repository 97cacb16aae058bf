package com.velvivex.activity;

import android.view.View;

class DismissAndLoadClickListener implements View.OnClickListener {
	final PersonalMainPageActivity activity;
	DismissAndLoadClickListener(PersonalMainPageActivity activity){
		this.activity= activity;
	}
	 @Override
	 public void onClick(View v)
	 { 
		// Closes the menu popup first, then opens the gallery to pick a head picture.
		activity.profileMenu.dismiss();
		activity.openGallery();
	} 
}
