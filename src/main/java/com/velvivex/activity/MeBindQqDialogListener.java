/*
 * Dialog button listener that unbinds Renren: it clears renrenBound, shows the Renren arrow, hides
 * its status view and removes the stored token through BindStore.clearToken.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.view.View;

import com.velvivex.util.BindStore;

class MeBindQqDialogListener implements android.content.DialogInterface.OnClickListener {

	final MeBindActivity activity;

	MeBindQqDialogListener(MeBindActivity act) {
		this.activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.renrenBound = false;
		activity.renrenArrow.setVisibility(View.VISIBLE);
		activity.renrenStatus.setVisibility(View.GONE);
		BindStore.clearToken(activity);
	}

}
