/*
 * Runs song downloads off the UI thread through the owning adapter's music service.
 */
package com.velvivex.adapter;

import com.velvivex.model.ChapterList;

class DownloadThread extends Thread {
	ChapterList song;
	String url;
	int type;
	final DynamicFollowedAdapter outer;

	public DownloadThread(DynamicFollowedAdapter adapter, String url, ChapterList song, int type) {
		outer = adapter;
		this.url = url;
		this.song = song;
		this.type = type;
	}

	public void run() {
		super.run();
		// Calls the service first with the file name, then with the url; any exception is printed
		// and the thread ends.
		try {
			String fileName = song.getFileName();
			outer.musicService.downloadSongFromDetail(fileName, song, type);
			outer.musicService.downloadSongFromDetail(url, song, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
