/*
 * Dialog button handler that releases the backing-track player, if there is one, and closes the
 * sing screen. The player is set to null so later null checks skip it.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final SongSingActivity activity;
	
	ExitDialogListener(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		activity.finish();
	}
}
