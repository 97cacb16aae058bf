/*
 * Runs a song's download as a Thread through the adapter's MusicDownloadService, and only logs any
 * exception.
 */
package com.velvivex.adapter;

import com.velvivex.model.MediaInfo;

class RecommendDownloadThread extends Thread {
	String keyName; // 歌曲Id
	MediaInfo songOrder; // 歌曲信息
	final RecommendSongAdapter adapter;
	int position;

	public RecommendDownloadThread(RecommendSongAdapter adapter,
			String musicKey, MediaInfo songOrder, int position) {
		super();
		this.adapter = adapter;
		this.keyName = musicKey;
		this.songOrder = songOrder;
		this.position = position;
	}

	@Override
	public void run() {
		super.run();
		// 执行下载操作
		try {
			// downloadSong is called first with the display name, which is the author or the URL
			// when the author is blank, and then with the title kept as keyName, both for the same
			// position.
			String songname = songOrder.getAuthor().trim().equals("") ? songOrder
					.getUrl().trim() : songOrder.getAuthor().trim();
			adapter.downloadService.downloadSong(songname, songOrder, position);
			adapter.downloadService.downloadSong(keyName, songOrder, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
