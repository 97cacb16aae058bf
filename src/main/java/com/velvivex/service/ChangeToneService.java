/*
 * Plays audio through one MediaPlayer while a repeating timer task and a broadcast receiver drive
 * it from outside. onCreate builds the player, starts the once-per-second progress task and
 * registers the receiver for three custom actions. Each helper (receiver, progress task,
 * completion listener) is constructed with the service itself, so it can reach the package-private
 * player and the fields shared with it. onDestroy releases the player, stops the timer and
 * unregisters the receiver.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeToneService extends Service {
	MediaPlayer player;
	private Timer timer = new Timer();
	boolean ready = false;
	private ChangeToneReceiver receiver = null;
	String path;

	private void registerActionReceiver() {
		receiver = new ChangeToneReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wmusic.activities.changeToneMusicPlayAction");
		filter.addAction("com.wmusic.activities.changeToneStopAction");
		filter.addAction("com.wmusic.activities.changeToneProgressAction");
		registerReceiver(receiver, filter);
	}

	TimerTask progressTask = new ChangeToneProgressTask(this);

	int lastPosition = 0;

	/**
	 * Minutes wrap at 60 and hours are dropped: 125000 ms gives 125 s, so "02:05", and 3725000 ms
	 * (62 min 5 s) also gives "02:05".
	 */
	public String formatTime(int ms) {
		int secTotal = ms / 1000;
		int tempMin = secTotal / 60;
		int sec = secTotal % 60;
		int min = tempMin % 60;
		return String.format("%02d:%02d", min, sec);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerActionReceiver();
		try {
			player = new MediaPlayer();
			// The task runs first with no delay and then every 1000 ms on the Timer's own
			// background thread, not the main thread.
			timer.schedule(progressTask, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.setOnCompletionListener(new ChangeToneCompletionListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
		player = null;
		// Cancelling the timer stops further task runs; the receiver must be unregistered because
		// onCreate always registers it.
		timer.cancel();
		unregisterReceiver(receiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
