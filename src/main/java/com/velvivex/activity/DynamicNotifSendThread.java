/*
 * Makes two downloadSongFromDetail calls on a background thread, the first with the song name and
 * the second with the song's MIDI URL, both with the same song and position. An exception from the
 * first call is printed and skips the second.
 */
package com.velvivex.activity;

import com.velvivex.model.ChapterList;

class DynamicNotifSendThread extends Thread {
	DynamicNotifThirdActivity activity;
	String songName;
	int position;
	ChapterList song;

	public DynamicNotifSendThread(DynamicNotifThirdActivity activity,
			String songName, ChapterList song, int position) {
		super();
		this.activity = activity;
		this.songName = songName;
		this.song = song;
		this.position = position;
	}

	public void run() {
		super.run();
		try {
			String midiURL = song.getMidiUrl();
			// 分别发送歌曲名和MIDI地址
			activity.musicService.downloadSongFromDetail(songName, song, position);
			activity.musicService.downloadSongFromDetail(midiURL, song, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
