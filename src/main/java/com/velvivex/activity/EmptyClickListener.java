/*
 * Click listener that does nothing, so a click on its view has no effect.
 */
package com.velvivex.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final PersonalMainPageActivity activity;
	EmptyClickListener(PersonalMainPageActivity activity){
		this.activity= activity;
	}
	 @Override
	 public void onClick(View v)
	 {
		 
	} 
}
