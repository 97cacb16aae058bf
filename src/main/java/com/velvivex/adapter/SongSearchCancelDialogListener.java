package com.velvivex.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.io.File;
import java.net.URLEncoder;

/**
 * Runs when the cancel is confirmed. It stops the row's download, deletes the song's file if present,
 * resets the row's state and broadcasts so a receiver can refresh.
 */
class SongSearchCancelDialogListener implements DialogInterface.OnClickListener {//监听取消下载

	private final MediaInfo song;
	private final int position;

	SongSearchCancelDialogListener(SongSearchAdapter adapter2, MediaInfo item,
			int int1) {
		this.adapter = adapter2;
		this.song = item;
		this.position = int1;
	}
	final SongSearchAdapter adapter;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String singerName = "";
		if (song.getAuthor().trim().equals("")) {
			singerName=song.getUrl().trim();
		}else {
			singerName=song.getAuthor().trim();
		}
		// This name must match the one getView checks, or the delete misses the file.
		String path = URLEncoder.encode(singerName)+"@"+song.getImage()+"@"+song.getDesc()+".mp3";
		MusicDownloadService.stopTask(position);
		//得到下载的文件
		final File file = new File("sdcard/.valriro/music/"+path);
		if(file.exists()){//如果存在，删除该文件。
			file.delete();
		}
		// Removing progress makes the next getView refill it with 0.
		AppConfig.downloadProgress.remove(position);
		//并且让图标变化为可下载状态
		AppConfig.downloadingStates.put(position, false);
		//发送广播信息
		Intent intent = new Intent();
		intent.setAction("com.wmusic.activities.SongRecomAction");	
		adapter.context.sendBroadcast(intent);
	}
}
