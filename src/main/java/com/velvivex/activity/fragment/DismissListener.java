/*
 * Dialog button listener whose click only dismisses the dialog, leaving the room screen and any
 * running work untouched.
 */
package com.velvivex.activity.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final RoomHomeFragment fragment;

	DismissListener(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
