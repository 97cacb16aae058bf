/*
 * Background thread that runs the adapter's MusicDownloadService downloads for one song.
 */
package com.velvivex.adapter;

import com.velvivex.model.MediaInfo;

class DownloadThread2 extends Thread {
	final SingerSongAdapter adapter;
	String path;

	/** 歌曲信息 */
	MediaInfo song;

	  /** 歌曲序号 */
	int position;

	public DownloadThread2(SingerSongAdapter adapter,String path, MediaInfo song,int position) {
		this.adapter = adapter;
		this.path = path;
		this.song = song;
		this.position = position;
	}

	@Override
	public void run() {
		super.run();
		try {
			// The first call passes the trimmed author, or the trimmed url when it is blank. The
			// second passes the path given to the constructor, which DownloadClickListener fills
			// with the song title.
			final String fileUrl = song.getAuthor().trim().equals("")==true?song.getUrl().trim():song.getAuthor().trim();
			adapter.downloader.downloadSong(fileUrl,
					song,position);
			adapter.downloader.downloadSong(
					path, song,position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
