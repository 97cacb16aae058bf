/*
 * Cancel-button handler for the constellation picker: it closes the popup without sending any
 * selection to the handler.
 */
package com.velvivex.view;

import android.view.View;

class ConstellationCancelClickListener implements View.OnClickListener{
	final ConstellationDialog dialog;
	ConstellationCancelClickListener(final ConstellationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
