/*
 * Submits the user's score for the song off the UI thread and posts the returned UserProfile under
 * "musicInfo" to the activity's handler.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;

class MarkScoreLoadThread extends Thread {
	final MarkScoreActivity activity;

	MarkScoreLoadThread(MarkScoreActivity activity2) {
		activity = activity2;
	}

	public void run() {
		super.run();
		try {
			UserProfile userInfo = this.activity.scoreService.insertMarking(this.activity.userId, this.activity.songId, this.activity.score);
			// obtainMessage leaves what at 0, which MarkScoreHandler treats as success.
			Message resultMsg = this.activity.handler.obtainMessage();
			Bundle resultData = new Bundle();
			resultData.putSerializable("musicInfo", userInfo);
			resultMsg.setData(resultData);
			this.activity.handler.sendMessage(resultMsg);
		} catch (Exception e) {
			// On failure the dialog is cancelled here and what 2 is sent.
			this.activity.progressDialog.cancel();
			this.activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
