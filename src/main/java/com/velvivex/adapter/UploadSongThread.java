/*
 * Uploads one recording in the background while a non-cancelable progress dialog is shown. upload
 * must be called on the UI thread and only once per instance, since a Thread starts only once. The
 * result goes to the static ActivityStack.uploadedWork, and the handler is told through what-0
 * messages.
 */
package com.velvivex.adapter;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.model.SongItem;
import com.velvivex.util.AppConfig;

class UploadSongThread extends Thread {
	final MySongsAdapter adapter;


	ProgressDialog progressDialog;

	private Handler handler;
	private SongItem song;
	private String duration;
	
	UploadSongThread(MySongsAdapter adapter){
		this.adapter = adapter;
		this.progressDialog = null;
	}
	/**
	 * The dialog is shown and the fields are set before start(), so run() sees song, duration and
	 * handler.
	 */
	public void upload(SongItem song,String duration,Handler handler){
		progressDialog = new ProgressDialog(adapter.context);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("上传中...");
		progressDialog.show();
		
		this.song = song;
		this.duration = duration;
		this.handler = handler;
		
		this.start();
	}
	@Override
	public void run() {
		super.run();
		try {
			ActivityStack.uploadedWork = new MusicApi3().uploadRecord(
					AppConfig.userId+"",
					"a",
					song.getLyricUrl(),
					song.getSongName(),
					song.getNickName(),
					adapter.context.getString(R.string.song_upload_content, song.getSongName()),
					song.getSinger(),
					"Y",
					duration);
			// On success the handler first gets this message with the song id in obj, and then the
			// empty what-0 message from finally.
			Message msg = new Message();
			msg.obj = song.getSongId();
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent whether the upload succeeded or failed, so on failure it is the only message
			// the handler gets.
			handler.sendEmptyMessage(0);
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}	
}
