/*
 * Dismisses the feedback popup when a finger lifts above the top edge of its pop_layout panel, on
 * the dimmed area. Every touch is consumed, whether or not it dismisses.
 */
package com.velvivex.popup;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

class FeedbackTouchListener implements View.OnTouchListener {
	
	final SingFeedbackPopup popup;
	
	FeedbackTouchListener(SingFeedbackPopup popup){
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
