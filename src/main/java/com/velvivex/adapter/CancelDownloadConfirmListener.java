/*
 * Cancels a song's download when the dialog's confirm button is pressed: it stops the task at that
 * list position, deletes the song's file, resets the position in the shared AppConfig maps and
 * sends a broadcast so the list can redraw.
 */
package com.velvivex.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

import java.io.File;
import java.net.URLEncoder;

class CancelDownloadConfirmListener implements DialogInterface.OnClickListener {
	private final MediaInfo songOrder;
	private final int position;
	final RecommendSongAdapter adapter;

	CancelDownloadConfirmListener(RecommendSongAdapter adapter,
			MediaInfo songOrder, int position) {
		super();
		this.adapter = adapter;
		this.songOrder = songOrder;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A blank author falls back to the URL, the same name rule RecommendSongAdapter.getView
		// uses, so this path matches the file it checks for.
		String songName = songOrder.getAuthor().trim().equals("") ? songOrder
				.getUrl().trim() : songOrder.getAuthor().trim();
		MusicDownloadService.stopTask(position);
		File file = new File("sdcard/.valriro/music/"
				+ URLEncoder.encode(songName) + "@" + songOrder.getImage() + "@"
				+ songOrder.getDesc() + ".mp3");
		if (file.exists()) {
			file.delete();
		}
		// Once the progress entry is removed, the next getView puts 0 back for this position.
		AppConfig.downloadProgress.remove(Integer.valueOf(position));
		AppConfig.downloadingFlags.put(position, false);
		// 发送广播更新进度
		Intent intent = new Intent();
		intent.setAction("com.wmusic.activities.SongRecomAction");
		adapter.context.sendBroadcast(intent);

	}
}
