/*
 * A thread whose run downloads a search song through the adapter's MusicDownloadService for the
 * given row position, printing rather than passing on any exception.
 */
package com.velvivex.adapter;

import com.velvivex.model.MediaInfo;

/** 自定义下载线程 */
		class SongSearchDownloadThread extends Thread{//下载线程
			final SongSearchAdapter adapter;
			public SongSearchDownloadThread(SongSearchAdapter adapter2, String songName,MediaInfo item, int position) {
				super();
				this.adapter = adapter2;
				this.songName = songName;
				this.song = item;
				this.position = position;
			}
			String songName;
			MediaInfo song;
			int position;
			@Override
			public void run () { 
				super.run();
				try {
					String singerName = "";
					// The singer name is chosen as in the adapter: getUrl when the author is
					// blank, else the author.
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
