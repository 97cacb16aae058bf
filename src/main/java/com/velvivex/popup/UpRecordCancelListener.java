/*
 * Closes the upload-record popup when its cancel button is clicked, and does nothing else.
 */
package com.velvivex.popup;

import android.view.View;

class UpRecordCancelListener implements View.OnClickListener {

	final UpRecordPopup popup;
	UpRecordCancelListener(UpRecordPopup popup){
		this.popup=popup;
	}

	@Override
	public void onClick(View v) {
		
		popup.dismiss();		
	}

}
