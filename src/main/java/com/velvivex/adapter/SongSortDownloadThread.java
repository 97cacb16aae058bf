/*
 * A thread whose run downloads a category song through the adapter's MusicDownloadService for the
 * given row position, printing rather than passing on any exception.
 */
package com.velvivex.adapter;

import com.velvivex.model.MediaInfo;

/** 自定义下载线程 */
		class SongSortDownloadThread extends Thread{//下载线程
			public SongSortDownloadThread(SongSortAdapter adapter, String songName,
					MediaInfo item, int int1) {
				super();
				this.adapter = adapter;
				this.songName = songName;
				this.song = item;
				this.position = int1;
			}
			final SongSortAdapter adapter;
			String songName;
			MediaInfo song;
			int position;
			@Override
			public void run () { 
				super.run();
				try {
					String singerName = "";
					// A blank author falls back to getUrl, as in the adapter, so the saved file
					// name matches the one getView checks.
					if (song.getAuthor().trim().equals("")) {
						singerName=song.getUrl().trim();
					}else {
						singerName=song.getAuthor().trim();
					}
					adapter.downloadService.downloadSong(singerName, song, position);
					adapter.downloadService.downloadSong(songName, song, position);
				} catch (Exception e) {
						e.printStackTrace();
				}
			}	
		}
