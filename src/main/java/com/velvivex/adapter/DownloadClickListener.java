/*
 * Starts a download when a row's download button is tapped, then refreshes the list so getView
 * redraws that row in its loading state.
 */
package com.velvivex.adapter;

import android.view.View;
import android.widget.Button;

import com.velvivex.network.NetworkUtils;
import com.velvivex.model.MediaInfo;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

class DownloadClickListener implements View.OnClickListener {
	final SingerSongAdapter adapter;
	MediaInfo song;
	String songName;
	String singer;
	Button button;
	int position;

	public DownloadClickListener(SingerSongAdapter adapter,MediaInfo song,Button button,int position) {
		this.adapter = adapter;
		this.songName = song.getTitle();
		this.singer = song.getUrl();
		this.button = button;
		this.song = song;
		this.position = position;


	}

	@Override
	public void onClick(View view) {
		try {
			if(NetworkUtils.isDownloadAllowed(adapter.context)){
			// The flag is set before the task starts, so a second tap does nothing. getView has
			// already stored a value for every position it drew, so the unboxing cast finds one.
			if(!(Boolean) AppConfig.downloadingStates.get(position)){
				AppConfig.downloadingStates.put(position, true);
				MusicDownloadService.startTask(position, new DownloadThread2(adapter, songName,song, position));
				adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
