/*
 * Marks a song as public on a worker thread while a progress dialog spins. submit() shows the
 * dialog and then starts the thread, so call it on the UI thread and only once per instance. run()
 * sends the user id, the activity's music id and the text in etContent to updateMusicOpen, writes
 * the returned id back to the activity, and posts what 3 to uiHandler on success or what 4 when
 * the result is -1.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;

class PublicMusicThread extends Thread {

	final ShareActivity activity;
	ProgressDialog progressDialog = null;

	PublicMusicThread(ShareActivity act) {
		activity = act;
	}

	public void submit() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("数据提交中...");
		progressDialog.show();
		this.start();
	}

	private int musicId;

	@Override
	public void run() {
		super.run();
		try {
			Logger.error("privatemusicId", activity.musicId + "");
			musicId = activity.badgeModel.updateMusicOpen(AppConfig.userId, activity.musicId, activity.etContent.getText().toString());
			// The returned id replaces the activity's music id even when it is -1.
			activity.musicId = musicId;
			Logger.error("publicmusicId", activity.musicId + "");
			if (musicId != -1) {
				Message msg = new Message();
				msg.what = 3;
				activity.uiHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				activity.uiHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even when the call throws, and in that case no message reaches uiHandler.
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
