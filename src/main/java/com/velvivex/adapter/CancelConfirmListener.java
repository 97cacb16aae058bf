/*
 * Runs when the cancel dialog is confirmed. It stops the row's download task and deletes the
 * partly written mp3. It then resets the shared progress and downloading maps for that position
 * and broadcasts an action so listeners can refresh.
 */
package com.velvivex.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.io.File;
import java.net.URLEncoder;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	final SingerSongAdapter adapter;
	private final MediaInfo song;
	private final int position;

	CancelConfirmListener(SingerSongAdapter adapter, MediaInfo song,int position) {
		this.adapter = adapter;
		this.song = song;
		this.position = position;
		
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Builds the same file name that SingerSongAdapter.getView checks: the key is the trimmed
		// author, or the trimmed url when the author is blank.
		String fileName = song.getAuthor().trim().equals("")==true?song.getUrl().trim():song.getAuthor().trim();
		MusicDownloadService.stopTask(position);
		File file = new File("sdcard/.valriro/music/"+URLEncoder.encode(fileName) + "@" + song.getImage()
				 + "@" + song.getDesc()+".mp3");
		if(file.exists()){
			file.delete();
		}		
		AppConfig.downloadProgress.remove(Integer.valueOf(position));
		AppConfig.downloadingStates.put(position, false);
		Intent intent=new Intent();
		intent.setAction("com.wmusic.activities.SongRecomAction");
		adapter.context.sendBroadcast(intent);
	}

}
