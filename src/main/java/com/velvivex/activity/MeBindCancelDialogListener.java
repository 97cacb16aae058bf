/*
 * Dialog button listener that unbinds Sina: it clears sinaBound, shows the bind arrow, hides the
 * status view and erases the stored Sina preferences.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.view.View;

import com.velvivex.util.SinaPrefs;

class MeBindCancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final MeBindActivity activity;

	MeBindCancelDialogListener(MeBindActivity act) {

		this.activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.sinaBound = false;
		activity.sinaArrow.setVisibility(View.VISIBLE);
		activity.sinaStatus.setVisibility(View.GONE);
		SinaPrefs.clearSinaPrefs(activity);
	}

}
