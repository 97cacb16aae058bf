/*
 * Starts a category row's download on click when NetworkUtils allows it. A row already flagged as
 * downloading is ignored. Otherwise the row is flagged, a SongSortDownloadThread is registered
 * with MusicDownloadService under its position, and the list is redrawn.
 */
package com.velvivex.adapter;

import android.view.View;
import android.widget.Button;

import com.velvivex.model.MediaInfo;
import com.velvivex.network.NetworkUtils;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

/** 自定义单击事件，当用户点击下载按钮时，该按钮的图标改为正在下载，并开启逐个线程下载 */
		class SongSortDownloadListener implements View.OnClickListener {//监听下载
			final SongSortAdapter adapter;
			public SongSortDownloadListener(SongSortAdapter adapter, MediaInfo item ,
					final Button downLoad,final int int1) {
				this.adapter = adapter;
				//得到歌名
				this.songName = item.getTitle();
				//得到歌手名
				this.singerName = item.getUrl();
				this.button = downLoad;
				this.song = item;
				this.position = int1;
			}
			
			MediaInfo song;
			String songName;
			String singerName;
			Button button;
			int position;
			
			@Override
			public void onClick(View v) {
				try {
					// 如果能够执行下载，则首先在下载、开唱等变量中记录这一消息
					if(NetworkUtils.isDownloadAllowed(adapter.context)){
						// This check stops a repeated click from starting a second task for the
						// same row.
						if((Boolean)AppConfig.downloadingStates.get(position)==true){
							return;
						}
						AppConfig.downloadingStates.put(position, true);
						MusicDownloadService.startTask(position, new SongSortDownloadThread(adapter, songName, song, position));
						// The redraw switches the row to the progress view at once, since getView
						// reads the flag set above.
						adapter.notifyDataSetChanged();
					}				
				} catch (Exception e) {
						e.printStackTrace();
				}
			}
		}
