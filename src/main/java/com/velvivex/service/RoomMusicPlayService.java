/*
 * Plays one streamed music track at a time, driven by intents passed to onStartCommand. Each
 * intent may carry a relative track path in the "musicurl" extra, which becomes a full address,
 * and its action chooses start, toggle, stop, progress report or seek. The mediaPlayer field and
 * the playing flag are the shared state. startPlayback creates the player and prepares it
 * asynchronously, onPrepared starts it, and onCompletion releases it and clears both. Play and
 * pause changes are announced to the UI through DeviceUtil broadcasts.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;

import java.io.IOException;

/**
 * 音乐播放
 */
public class RoomMusicPlayService extends Service implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private MediaPlayer mediaPlayer;
	private String musicUrl;
	private final int progressMsgWhat = 1000;
	private final int seekMsgWhat = 1001;
	// 定义一个标志,该标志用于标志当前歌曲播放状态，也就是是否正在播放
	private boolean playing = false;

	private Handler handler = new MusicPlayHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 查看网络音乐的缓冲
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The float cast avoids integer division: 30000 ms of 120000 ms gives 0.25 × 100 = 25,
		// where plain int division would give 0.
		int currentProgress = (int) (((float) mp.getCurrentPosition() / mp.getDuration()) * 100);
		Logger.info("RoomMusicPlayService", "percent = " + percent + ",play = " + currentProgress);
	}

	/**
	 * 播放完成
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is released and the field cleared, so a later toggle finds no player and
		// restarts the track from the beginning through startPlayback.
		mp.release();
		mediaPlayer = null;
		playing = false;
	}

	@Override
	public void onCreate() {
		Logger.info("RoomMusicPlayService", "onCreate");
	}

	/**
	 * 释放掉资源
	 */
	@Override
	public void onDestroy() {
		Logger.info("RoomMusicPlayService", "onDestroy");
		// Stops, resets and releases any player; if one of those calls throws, the finally block
		// still releases the player and clears the field.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 准备完成后开始播放
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		playing = true;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		String action = "";
		if (intent != null) {
			action = intent.getAction();
		}
		// musicUrl is reset on every command, so an intent without the extra leaves it empty
		// instead of reusing the previous track's address.
		musicUrl = "";
		if (intent != null && intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("musicurl"))) {
			musicUrl = "http://file.velvivex.com/" + intent.getExtras().getString("musicurl");
			DeviceUtil.prepareMusicPlay(RoomMusicPlayService.this);
		}
		// Before a fresh start the UI is told to stop its timer; next and previous also restart,
		// using whatever address this intent carried.
		if ("com.velvivex.activity.fragment.musicplayreceiver.start".equals(action)) {
			DeviceUtil.sendMusicBroadcast(getApplicationContext(),
					"com.velvivex.activity.fragment.musicplayreceiver.stoptimer", musicUrl);
			startPlayback(musicUrl);
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.play".equals(action)) {
			// 播放或暂停
			togglePlayback(musicUrl);
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.pause".equals(action)) {
			// 没有地址则停止,否则播放或暂停
			if (TextUtils.isEmpty(musicUrl)) {
				stopPlayback();
			} else {
				togglePlayback(musicUrl);
			}
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.next".equals(action)) {
			startPlayback(musicUrl);
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.previous".equals(action)) {
			startPlayback(musicUrl);
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.percent".equals(action)) {
			updateProgress();
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.seekto".equals(action)) {
			seekTo(intent.getExtras().getInt("seekto"));
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.stop".equals(action)) {
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 根据url 播放音乐
	 * 
	 * @param url
	 */
	private void startPlayback(String url) {
		// Any old player is released before the new one replaces it, so only one player is held;
		// sound begins later, in onPrepared, after prepareAsync finishes.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			playing = false;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			DeviceUtil.sendMusicBroadcast(getApplicationContext(),
					"com.velvivex.activity.fragment.musicplayreceiver.play", musicUrl);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放或暂停
	 */
	private void togglePlayback(String url) {
		// With a player, pauses or resumes it by its current state and broadcasts the change; with
		// no player, or if any call throws, the track starts over through startPlayback.
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playing = false;
					// 发送暂停广播
					DeviceUtil.sendMusicBroadcast(getApplicationContext(),
							"com.velvivex.activity.fragment.musicplayreceiver.pause", url);
				} else {
					mediaPlayer.start();
					playing = true;
					// 发送开始播放的广播
					DeviceUtil.sendMusicBroadcast(getApplicationContext(),
							"com.velvivex.activity.fragment.musicplayreceiver.play", url);
				}
			} else {
				// 还没有播放器时从头播放
				startPlayback(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			startPlayback(url);
		}
	}

	/**
	 * 停止播放
	 */
	private void stopPlayback() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新音乐播放的进度
	 */
	public void updateProgress() {
		// Reports only while playing; a position at or past the duration is sent as 0, so 120000
		// of 120000 reports 0. If a call throws, the UI is told to stop its timer.
		if (playing) {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					int position = mediaPlayer.getCurrentPosition();
					int duration = mediaPlayer.getDuration();
					position = position >= duration ? 0 : position;
					DeviceUtil.sendMusicProgressBroadcast(getApplicationContext(),
							"com.velvivex.activity.fragment.musicplayreceiver.seekto", position, duration);
				}
			} catch (Exception e) {
				DeviceUtil.sendMusicBroadcast(getApplicationContext(),
						"com.velvivex.activity.fragment.musicplayreceiver.stoptimer", musicUrl);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转到指定的播放位置
	 */
	public void seekTo(int progress) {
		// Pauses, seeks to the given millisecond position and starts again, so seeking also
		// resumes a paused track; with no player the call does nothing.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(progress);
			mediaPlayer.start();
		}
	}
}
