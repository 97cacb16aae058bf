/*
 * Uploads the recording on a worker thread while a non-cancelable progress dialog is shown.
 * startUpload creates and shows the dialog on the calling thread and then starts the thread;
 * calling start directly would leave progressDialog null when finally runs. run picks one of four
 * songDao uploads by singMode 0 to 3 and stores the result in activity.song. It sends invites only
 * when a song came back, then sends empty message 0 to progressHandler and closes the dialog.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;

import java.net.URLDecoder;

class UploadSongThread extends Thread {

	final UpRecordActivity activity;

	ProgressDialog progressDialog = null;

	UploadSongThread(UpRecordActivity activity) {
		this.activity = activity;
	}

	public void startUpload() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("上传中...");
		progressDialog.show();
		this.start();
	}

	@Override
	public void run() {
		super.run();
		try {
			// The four mode checks exclude each other; any other singMode leaves activity.song as
			// it was before, and that value then decides whether invites are sent.
			if (activity.singMode == 0) {
				activity.song = activity.songDao.uploadRecord(
						String.valueOf(activity.userId), "record",
						activity.songRecord.getLyricUrl(),
						activity.songRecord.getSongName(),
						URLDecoder.decode(activity.songRecord.getNickName()),
						activity.contentEdit.getText().toString(),
						activity.songRecord.getSinger(), "Y",
						activity.duration);
			}
			if (activity.singMode == 1) {
				activity.song = activity.songDao.uploadRecordStartHechang(
						String.valueOf(activity.userId), "record",
						activity.songRecord.getLyricUrl(),
						activity.songRecord.getSongName(),
						URLDecoder.decode(activity.songRecord.getNickName()),
						activity.contentEdit.getText().toString(),
						activity.songRecord.getSinger(), "Y", "T",
						activity.duration);
			}
			// Only mode 2 passes the singer URL-decoded and adds uploadId. The other modes pass it as
			// stored.
			if (activity.singMode == 2) {
				activity.song = activity.songDao.uploadRecordWithHechang(
						String.valueOf(activity.userId), "record",
						activity.songRecord.getLyricUrl(),
						activity.songRecord.getSongName(),
						activity.togetherSingData != null ? activity.togetherSingData.getLrcAddress()
								: activity.songRecord.getNickName(),
						activity.contentEdit.getText().toString(),
						URLDecoder.decode(activity.songRecord.getSinger()),
						"Y", "T", activity.uploadId + "", activity.duration);
			}
			// Mode 3 uploads the created song as "ori_record" and passes no lyric, name or singer
			// arguments.
			if (activity.singMode == 3) {
				activity.song = activity.songDao.uploadMusic(
						String.valueOf(activity.userId), "ori_record",
						activity.contentEdit.getText().toString(),
						activity.duration, activity.createdSong);
			}
			// 上传成功后邀请选中的好友
			if (activity.song != null) {
				activity.sendInvites();
			}
			activity.progressHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception still sends message 0, so the message alone does not tell success from
			// failure; only activity.song does.
			activity.progressHandler.sendEmptyMessage(0);
		} finally {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
