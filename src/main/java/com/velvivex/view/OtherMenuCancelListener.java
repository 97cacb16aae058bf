/*
 * Cancel handler that dismisses its OtherMenuPopup and does nothing else.
 */
package com.velvivex.view;

import android.view.View;

class OtherMenuCancelListener implements View.OnClickListener {

	final OtherMenuPopup owner;

	OtherMenuCancelListener(OtherMenuPopup otherMenuPopup) {
		owner = otherMenuPopup;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
