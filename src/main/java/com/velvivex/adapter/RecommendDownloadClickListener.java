/*
 * Starts a song's download when its download button is tapped. It acts only if NetworkUtils allows
 * downloading on the current connection and the position is not already flagged as downloading.
 */
package com.velvivex.adapter;

import android.view.View;
import android.widget.Button;

import com.velvivex.model.MediaInfo;
import com.velvivex.network.NetworkUtils;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;

/**
 * 下载按钮点击事件
 */
class RecommendDownloadClickListener implements View.OnClickListener {
	String musicKey; // id
	String fallbackName; // 歌名
	Button singButton; // 演唱按钮
	MediaInfo songOrder; // 歌曲信息
	final RecommendSongAdapter adapter;
	int position;

	public RecommendDownloadClickListener(RecommendSongAdapter adapter,
			MediaInfo songOrder, Button singButton, int position) {
		super();
		this.adapter = adapter;
		this.musicKey = songOrder.getTitle();
		this.fallbackName = songOrder.getUrl();
		this.singButton = singButton;
		this.songOrder = songOrder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		try {
			if (NetworkUtils.isDownloadAllowed(adapter.context)) {// 联网类型
				// getView puts a flag for every position it shows, so get does not return null
				// here. The flag is set to true before the task starts, so a second tap does not
				// start another one.
				if (!AppConfig.downloadingFlags.get(position)) {
					// 状态要改变
					// 进入下载状态
					AppConfig.downloadingFlags.put(position, true);
					MusicDownloadService.startTask(position, new RecommendDownloadThread(adapter, musicKey, songOrder, position));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
