/*
 * Starts a row's download on click when NetworkUtils allows it: the row is flagged as downloading
 * in AppConfig, then a SongSearchDownloadThread is handed to MusicDownloadService under the row's
 * position.
 */
package com.velvivex.adapter;

import android.view.View;
import android.widget.Button;

import com.velvivex.model.MediaInfo;
import com.velvivex.network.NetworkUtils;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

/** 自定义单击事件，当用户点击下载按钮时，该按钮的图标改为正在下载，并开启逐个线程下载 */
		class SongSearchDownloadListener implements View.OnClickListener {//监听下载
			final SongSearchAdapter adapter;
			public SongSearchDownloadListener(SongSearchAdapter adapter2, MediaInfo item ,
					final Button downLoad,final int position) {
				this.adapter = adapter2;
				//得到歌名
				this.songName = item.getTitle();
				//得到歌手名
				this.singerName = item.getUrl();
				this.button = downLoad;
				this.song = item;
				this.position = position;
			}
			
			MediaInfo song;
			String songName;
			String singerName;
			Button button;
			int position;
			
			
			@Override
			public void onClick(View v) {
				try {
					if(NetworkUtils.isDownloadAllowed(adapter.context)){
						// The flag goes in before the task starts, so the next redraw of the row
						// shows the progress view instead of the download button.
						AppConfig.downloadingStates.put(position, true);
						MusicDownloadService.startTask(position, new SongSearchDownloadThread(adapter, songName, song, position));
					}				
				} catch (Exception e) {
						e.printStackTrace();
				}
			}
		}
