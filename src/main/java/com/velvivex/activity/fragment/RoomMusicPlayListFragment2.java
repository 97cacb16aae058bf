/*
 * Shows a room's music play list and drives playback through a music service. onCreate registers
 * the broadcast receiver, reads the room id and loads the list from the local store, starting a
 * download thread only when the store has none; either path ends in handler message 1000 filling
 * the adapter. Buttons and row taps send play commands through DeviceUtil with the service's
 * component name, while the receiver reflects play, pause and seek broadcasts back into the
 * controls. A timer polls progress every 333 ms between onStart and onStop, and onDestroy
 * unregisters the receiver and stops the service.
 */
package com.velvivex.activity.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.adapter.MusicPlayListAdapter;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Music;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

import java.util.List;
import java.util.Timer;

/**
 * 房间中的音乐播放列表
 */
public class RoomMusicPlayListFragment2 extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * Current progress task, replaced on every timer start.
	 */
	ProgressTimerTask progressTask;
	SeekBar seekBar;
	/**
	 * Taken from the "roomid" argument; keys both the local store lookup and the download.
	 */
	String roomId;
	TextView timeLeft;
	TextView timeRight;
	ImageButton playButton;
	private ImageButton nextButton,previousButton;
	/**
	 * Holds a track file name, not a full URL; previous and next find the current position by
	 * comparing it with each Music's file name.
	 */
	String currentMusicUrl;
	ComponentName serviceName;
	/**
	 * Raw list of Music items, replaced whole by refreshPlayList or the download thread rather
	 * than edited in place.
	 */
	List musicList;
	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new PlayListHandler2(this);
	ListView playList;
	MusicPlayListAdapter adapter;
	private Timer progressTimer;
	private static final int INTERVAL_PROGRESS = 333;
	/**
	 * 333 ms gives about three progress updates per second.
	 */
	private int progressIntervalMs = INTERVAL_PROGRESS;
	/**
	 * Time of the last next press, used to ignore presses within one second.
	 */
	private long lastNextClickTime;
	/**
	 * Time of the last row tap, used to ignore taps within 300 ms.
	 */
	private long lastItemClickTime;
	private MusicPlayReceiver2 receiver;

	public static RoomMusicPlayListFragment2 newInstance(String roomId) {
		RoomMusicPlayListFragment2 f = new RoomMusicPlayListFragment2();
		Bundle args = new Bundle();
		args.putString("roomid", roomId);
		f.setArguments(args);
		return f;
	}

	final void startProgressTimer() {
		// Stopping first keeps a single timer running; a cancelled Timer cannot schedule again, so
		// a new one is built each time.
		stopProgressTimer();
		progressTimer = new Timer();
		progressTask = new ProgressTimerTask(this);
		// The first run comes after one interval, then one per interval.
		progressTimer.schedule(progressTask, progressIntervalMs, progressIntervalMs);
	}

	final void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
			// The task is cancelled only together with a live timer.
			if (progressTask != null) {
				progressTask.cancel();
				progressTask = null;
			}
		}
	}

	/**
	 * Synchronized because both onCreate and the reload broadcast call it; returns true when the
	 * store has no tracks, telling onCreate to download.
	 */
	final synchronized boolean refreshPlayList() {
		boolean newTrend = false;
		musicList = ChatStore.getInstance(getActivity()).getImagesByName(roomId);

		if (musicList != null && !musicList.isEmpty()) {
			// Only a non-empty list refreshes the adapter; an empty result leaves the shown rows
			// alone.
			handler.sendEmptyMessage(1000);
			newTrend = false;
		} else {
			newTrend = true;
		}

		return newTrend;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info("XRoomMusicPlayListFragment", "onActivityCreated()");
		playList = (ListView) getView().findViewById(R.id.play_list);
		playButton = (ImageButton) getView().findViewById(R.id.play);
		nextButton = (ImageButton) getView().findViewById(R.id.next);
		previousButton = (ImageButton) getView().findViewById(R.id.previous);
		seekBar = (SeekBar) getView().findViewById(R.id.seekbar);
		timeLeft = (TextView) getView().findViewById(R.id.time_left);
		timeRight = (TextView) getView().findViewById(R.id.time_right);
		// The adapter takes whatever musicList holds now, possibly null; a later 1000 replaces it.
		adapter = new MusicPlayListAdapter(getActivity(), musicList,playList);
		playList.setAdapter(adapter);
		playList.setOnItemClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Index of the track to play; stays 0 when currentMusicUrl is not in the list, so the
		// first track plays.
		int k = 0;
		switch (v.getId()) {
		case R.id.previous:// 点中一曲播放的图片
			if( musicList == null || musicList.isEmpty()){
				return;//点了也没作用啊
			}
			// With nothing chosen yet, previous starts from the last track.
			if (TextUtils.isEmpty(currentMusicUrl)) {//如果当前音乐为空，就去播放最后一首
				currentMusicUrl = ((Music) musicList.get(musicList.size() - 1)).getFileName();
				DeviceUtil.playMusic(getActivity(), currentMusicUrl, serviceName);
				return;
			}
			if (musicList.size() == 1) {
				return;
			}
			for (int j = 0; j < musicList.size(); j++) {
				if (TextUtils.equals(((Music) musicList.get(j)).getFileName(), currentMusicUrl)) {
					// Wraps around, e.g. in [a, b, c] with a current, previous picks c.
					if (j == 0) {
						k = musicList.size() - 1;
					} else {
						k = j - 1;
					}
					break;
				}
			}
			currentMusicUrl = ((Music) musicList.get(k)).getFileName();
			DeviceUtil.playMusic(getActivity(), currentMusicUrl, serviceName);
			break;
		case R.id.play:// 点中播放的图片
			// A chosen track is toggled between play and pause; with none, the first track is
			// toggled on.
			if (!TextUtils.isEmpty(currentMusicUrl)) {
				DeviceUtil.togglePlayback(getActivity(), currentMusicUrl, serviceName);
				return;
			}
			if(musicList != null && !musicList.isEmpty()){
				currentMusicUrl = ((Music) musicList.get(0)).getFileName();
				DeviceUtil.togglePlayback(getActivity(), currentMusicUrl, serviceName);
			}	
			break;
		case R.id.next://点中下一曲播放的图片
			// Presses less than one second apart only get a toast.
			if (System.currentTimeMillis() - lastNextClickTime > 1000L) {
				if( musicList != null && !musicList.isEmpty()){//播放列表不为空时才切换
					if (!TextUtils.isEmpty(currentMusicUrl)) {
						if (musicList.size() == 1) {
							// This return also skips the timestamp update below.
							return;
						}
						for (int j = 0; j < musicList.size(); j++) {
							if (TextUtils.equals(((Music) musicList.get(j)).getFileName(), currentMusicUrl)) {
								// Wraps around, e.g. in [a, b, c] with c current, next picks a.
								if (j + 1 == musicList.size()) {
									k = 0;
								} else {
									k = j + 1;
								}
								break;
							}
						}
						currentMusicUrl = ((Music) musicList.get(k)).getFileName();
						DeviceUtil.playMusic(getActivity(), currentMusicUrl, serviceName);
					} else {
						currentMusicUrl = ((Music) musicList.get(0)).getFileName();
						DeviceUtil.playMusic(getActivity(), currentMusicUrl, serviceName);
					}
				}
			} else {
				ToastUtil.showToast(getActivity(), R.string.room_play_music_onclick_soon);// 切换得太快了，请稍候
			}
			// Rejected presses update the time too, so rapid tapping keeps being rejected until a
			// one-second pause.
			lastNextClickTime = System.currentTimeMillis();
			break;
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		Logger.info("XRoomMusicPlayListFragment", "onCreate()");
		receiver = new MusicPlayReceiver2(this);
		roomId = getArguments().getString("roomid");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.play");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.next");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.previous");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.pause");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.stoptimer");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.seekto");
		filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.loaddate");
		// Registered on the activity and removed again in onDestroy.
		getActivity().registerReceiver(receiver, filter);
		serviceName = new ComponentName(getActivity(), RoomMusicPlayService.class);
		// The store is read first; the network is used only when it returned no tracks.
		if (refreshPlayList()) {
			new PlayListLoadThread2(this).start();// 开启线程从网上获取播放列表
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info("XRoomMusicPlayListFragment", "onCreateView()");
		return inflater.inflate(R.layout.room_music_play_list, container, false);
	}

	@Override
	public void onDestroy() {
		Logger.info("XRoomMusicPlayListFragment", "onDestroy()");
		// Stopping the service ends playback together with the fragment.
		getActivity().unregisterReceiver(receiver);
		Intent intent = new Intent(getActivity(), RoomMusicPlayService.class);
		getActivity().stopService(intent);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {// 点中item，进行播放
		// The gap is measured and the stamp reset on every tap, so the second tap of a double tap
		// within 300 ms is ignored.
		long l = System.currentTimeMillis() - lastItemClickTime;
		lastItemClickTime = System.currentTimeMillis();
		if (l > 300L) {
			currentMusicUrl = ((Music) musicList.get(position)).getFileName();
			DeviceUtil.playMusic(getActivity(), currentMusicUrl, serviceName);
			// Restarts progress polling right away for the chosen track.
			startProgressTimer();
			return;
		}
	}

	@Override
	public void onPause() {
		Logger.info("XRoomMusicPlayListFragment", "onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.info("XRoomMusicPlayListFragment", "onResume()");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.info("XRoomMusicPlayListFragment", "onStart()");
		// Polling runs only while the fragment is started.
		startProgressTimer();
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.info("XRoomMusicPlayListFragment", "onStop()");
		stopProgressTimer();
		super.onStop();
	}
}
