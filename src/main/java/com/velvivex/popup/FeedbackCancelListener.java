/*
 * Closes the feedback popup when its cancel button is clicked, and does nothing else.
 */
package com.velvivex.popup;

import android.view.View;

class FeedbackCancelListener implements View.OnClickListener {

	final SingFeedbackPopup popup;
	FeedbackCancelListener(SingFeedbackPopup popup){
		this.popup=popup;
	}

	@Override
	public void onClick(View v) {
		
		popup.dismiss();		
	}

}
