/*
 * Reacts on the UI thread to the outcome of a score submission from MarkScoreLoadThread.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.model.UserProfile;

class MarkScoreHandler extends Handler {
	final MarkScoreActivity activity;

	MarkScoreHandler(MarkScoreActivity activity2) {
		activity = activity2;
	}

	public void handleMessage(Message paramMessage) {
		// what 1 keeps the activity open with submit disabled; the other branches finish it and
		// cancel the progress dialog.
		if (paramMessage.what == 1) {
			Toast.makeText(activity, "你已打过分！", Toast.LENGTH_SHORT).show();
			activity.submitButton.setBackgroundResource(R.drawable.mark_score_by_me_null);
			activity.submitButton.setEnabled(false);
		} else {
			if (paramMessage.what == 2) {
				Toast.makeText(activity, "你还未上传演唱作品，暂不可打分", Toast.LENGTH_SHORT).show();
			} else {
				// Any other what, including the default 0 of the thread's obtained message,
				// returns the user's flowers count as avgScore with result code 1.
				UserProfile localUserProfile = (UserProfile) paramMessage.getData().getSerializable("musicInfo");
				Intent localIntent = new Intent();
				Bundle localBundle = new Bundle();
				localBundle.putInt("avgScore", localUserProfile.getFlowers());
				localIntent.putExtras(localBundle);
				activity.setResult(1, localIntent);
			}
			activity.finish();
			activity.progressDialog.cancel();
		}
	}
}
