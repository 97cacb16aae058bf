/*
 * Handler that receives the current song's profile and sets up the play screen for it. It
 * refreshes the song and singer level display, loads the small head photo and runs LoadValueTask.
 * It then either records the song and looks up its list position or triggers the flower handler.
 * Finally it starts the lyric download and publishes the song to MyApplication.currentMusic; a
 * null profile skips all of this.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.application.MyApplication;
import com.velvivex.model.UserProfile;
import com.velvivex.util.BitmapDownloader;

import java.net.URISyntaxException;

/**
 * 刷新歌曲信息
 */
class SongInfoHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	SongInfoHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		activity.songInfo = (UserProfile) message.getData().getSerializable(
				"songInfo");
		if (activity.songInfo != null) {
			// 刷新歌曲信息
			activity.refreshSongInfo();
			activity.updateSingerLevel(activity.songInfo);
			// Head URLs without http are treated as paths and prefixed with a fixed base address.
			if (activity.songInfo.getHeadUrl().contains("http")) {
				BitmapDownloader.load(activity.songInfo.getHeadUrl(), activity.headPhotoSmall);
			} else {
				BitmapDownloader.load("http://file.example/" + activity.songInfo.getHeadUrl(), activity.headPhotoSmall);
			}
			new LoadValueTask(activity).execute("");
			// When playSelect is 0, the song is saved and its position looked up unless musicId is
			// -3; any other playSelect sends empty message 0 to flowerHandler instead.
			if (activity.playSelect == 0) {
				if (activity.musicId != -3) {
					//将当前歌曲存入数据库
					activity.dbHelper.save(activity.songInfo);
					// 获取当前歌曲在当前演唱列表中的位置
					new FindPositionThread(activity).start();
				}
			} else {
				activity.flowerHandler.sendEmptyMessage(0);
			}
			//获取歌词
			try {
				// A URISyntaxException from DownloadLyricThread's constructor is only printed, and
				// the song is still published below.
				new DownloadLyricThread(activity,activity.songInfo.getMusicName(),activity.songInfo.getLyricUrl()).start();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			// 将当前歌曲写入全局变量
			MyApplication.currentMusic = activity.songInfo;
		}
	}
}
