/*
 * Dismisses the upload-record popup on ACTION_UP when the lift point lies above the top of
 * pop_layout. Every touch is consumed, whether or not it dismisses.
 */
package com.velvivex.popup;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

class UpRecordTouchListener implements View.OnTouchListener {
	
	final UpRecordPopup popup;
	
	UpRecordTouchListener(UpRecordPopup popup){
		this.popup=popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<height){
				popup.dismiss();
			}
		}				
		return true;
	}

}
