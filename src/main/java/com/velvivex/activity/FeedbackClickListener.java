/*
 * Handles the feedback popup's confirm button. In selectMode 0 it submits feedback on a background
 * thread, then it closes the popup and shows a confirmation dialog whose button does nothing
 * further.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;

import com.velvivex.R;

class FeedbackClickListener implements View.OnClickListener {
	final SongSingActivity activity;
	
	FeedbackClickListener (SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSongSingFeedbackSure:
			if (activity.selectMode == 0) {
				new Thread(new FeedbackUploadThread(activity)).start();
			}

			activity.feedbackPopup.dismiss();

			new AlertDialog.Builder(activity)
					.setMessage(R.string.sing_song_feedback)
					.setPositiveButton("确认",
							new FeedbackDialogListener(this)).show();

			break;

		}
	}
}
