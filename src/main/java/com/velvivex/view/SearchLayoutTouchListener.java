/*
 * Dismisses the search popup on any touch event on its container, not only on a release, and
 * consumes that event.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;

class SearchLayoutTouchListener implements View.OnTouchListener{
	final SearchDialog dialog;
	SearchLayoutTouchListener(final SearchDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {  
		dialog.dismiss(); 
		return true;  
    }
}
