/*
 * Dialog button listener that unbinds QQ: it shows the QQ arrow, hides its status view, clears
 * qqBound and erases the stored configs through ThirdPartyPrefs.clearConfigs.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.view.View;

import com.velvivex.util.ThirdPartyPrefs;

class MeBindOkDialogListener implements android.content.DialogInterface.OnClickListener {

	final MeBindActivity activity;

	MeBindOkDialogListener(MeBindActivity act) {

		this.activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {

		activity.qqArrow.setVisibility(View.VISIBLE);
		activity.qqStatus.setVisibility(View.GONE);
		activity.qqBound = false;
		ThirdPartyPrefs.clearConfigs(activity);
	}

}
