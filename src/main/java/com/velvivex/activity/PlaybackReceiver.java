/*
 * Reacts to playback broadcasts for the player screen. An UPDATE broadcast carries the new song:
 * the receiver copies the song, its position and its length into the activity, refreshes the views
 * and loads the avatar. It also starts the list and lyric downloads and saves the song locally. A
 * PRO_VISIBLE broadcast shows the spinner, clears the queue and resets the head photo while the
 * next song loads.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.UserProfile;
import com.velvivex.util.BitmapDownloader;

import java.net.URISyntaxException;

class PlaybackReceiver extends BroadcastReceiver {
	final PlayActivity activity;

	PlaybackReceiver(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.valriro.action.UPDATE")) {
			activity.loadingProgress.setVisibility(View.GONE);
			activity.songInfo = (UserProfile) intent
					.getSerializableExtra("musicInfo");
			activity.position = intent.getIntExtra("position", 0);
			// If the broadcast omits totalms, the length falls back to 288888.
			activity.lastPosition = intent.getIntExtra("totalms", 288888);
			// The uploader's user id goes into singerLevelScore, which the LoadValueTask started
			// below reads.
			activity.singerLevelScore = activity.songInfo.getUserId();
			activity.musicId = activity.songInfo.getMusicId();
			activity.refreshSongInfo();
			activity.updateSingerLevel(activity.songInfo);

			// A head URL without "http" is treated as relative and prefixed with the file host
			// before loading.
			if (activity.songInfo.getHeadUrl().contains("http")) {
				BitmapDownloader.load(activity.songInfo.getHeadUrl(),activity.headPhotoSmall);
			} else {
				BitmapDownloader.load("http://file.songapp.example/" + activity.songInfo.getHeadUrl(),activity.headPhotoSmall);
			}
			new LoadValueTask(activity).execute("");
			activity.dbHelper.save(activity.songInfo);
			activity.isFollowing = false;
			try {
				activity.lyricSecondView.setText(R.string.lrc_loading);
				DownloadLyricThread downloadThread = new DownloadLyricThread(
						activity, activity.songInfo.getTitle(),
						activity.songInfo.getLyricUrl());
				downloadThread.start();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("com.valriro.action.PRO_VISIBLE")) {
			activity.loadingProgress.setVisibility(View.VISIBLE);
			activity.playQueue.clear();
			activity.headPhoto.setBackgroundResource(R.drawable.playpage_default_photo);
		}

	}
}
