/*
 * Plays a playlist of UserProfile entries on a static MediaPlayer taken from MyApplication, so the
 * player outlives any one service instance. onCreate wires the player and reads the saved index.
 * onStart registers receivers for the control actions and loads the play mode. Those receivers are
 * handed this service and call into playIndex, playPrevious, playNext and playCurrent. playCurrent
 * chooses the index by playMode and plays from the local mp3 cache when the file is there,
 * otherwise streaming over HTTP. It then broadcasts an UPDATE to the UI and refreshes the
 * notification.
 */
package com.velvivex.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.velvivex.application.MyApplication;
import com.velvivex.model.UserProfile;
import com.velvivex.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayerService extends Service {
	/**
	 * Raw list; playCurrent casts each element to UserProfile.
	 */
	List playlist = new ArrayList();
	NotificationManager notificationManager;
	int unusedCounter = 0;
	public static MediaPlayer player; // MediaPlayer依赖于Service，播放依赖于MediaPlayer的实例
	/**
	 * Static so other classes can read the player state; playPath sets it to 3 once playback
	 * starts.
	 */
	public static int status = 1;
	int duration = 0;
	int currentIndex; // 播放队列的当前索引
	/**
	 * In playCurrent, 1 picks a random index unless a switch is pending, 2 replays pendingIndex,
	 * and any other value plays currentIndex as it stands.
	 */
	int playMode = 0;
	int pendingIndex = 0; // 等待要播的索引
	UserProfile currentSong; // 当前播放音乐的信息
	private Intent broadcastIntent; // 广播Intent
	Context context;
	private ActionReceiver actionReceiver;
	private PhoneStateReceiver phoneStateReceiver;
	private MiscReceiver miscReceiver;
	private String cacheDir = "sdcard/.valriro/cacheMp3/";
	/**
	 * This is created at field initialisation, while context is still null; it is only used for
	 * fileExists, which relies on baseDir alone.
	 */
	MusicDownloadService downloader = new MusicDownloadService(context);
	SharedPreferences prefs;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static player is taken from MyApplication only the first time, so later instances
		// reuse it.
		if (player == null) {
			player = MyApplication.mediaPlayer;
		}
		prefs = getSharedPreferences("service", MODE_PRIVATE);
		// commit writes the flag synchronously before the service continues.
		prefs.edit().putBoolean("isStart", true).commit();
		actionReceiver = new ActionReceiver(this); // 新建动作接收器
		miscReceiver = new MiscReceiver(this);
		phoneStateReceiver = new PhoneStateReceiver(this); // 电话状态监听器
		context = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 通知管理器
		// 播放完一首歌曲的监听器
		player.setOnCompletionListener(new SongCompletionListener(this));
		currentIndex = MyApplication.playerManager.loadPlayIndex(this);// 获取当前播放索引
	}

	/**
	 * pendingSwitch stops random mode from overriding the chosen track, and pendingIndex makes
	 * mode 2 play it too.
	 */
	void playIndex(int index) {
		if (playlist == null || playlist.size() <= 0) {
			return;
		}
		this.currentIndex = index; // 将指定播放的索引改为当前索引
		this.pendingSwitch = true;
		this.pendingIndex = this.currentIndex;
		this.playCurrent();
	}

	/**
	 * reset, setDataSource, prepare, start is the order the MediaPlayer state machine requires;
	 * prepare blocks until the source is ready.
	 */
	void playPath(String path) {
		try {
			this.player.reset();
			this.player.setDataSource(path);
			this.player.prepare();
			this.player.start();
			MusicPlayerService.status = 3;
			this.duration = this.player.getDuration();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送广播来更新UI
	 */
	final void sendUpdateBroadcast(boolean isNet, UserProfile userProfile) {
		// 发送广播让Activity更新界面
		broadcastIntent = new Intent("com.valriro.action.UPDATE");
		// The network variant carries the given profile plus an isnet flag; the local one carries
		// currentSong, its index and duration. The notification and MyApplication.currentMusic
		// always use currentSong, whatever isNet is.
		if (isNet) {
			broadcastIntent.putExtra("status", status);
			broadcastIntent.putExtra("music", userProfile);
			broadcastIntent.putExtra("isnet", true);
		} else {
			broadcastIntent.putExtra("status", status); // 播放器当前状态
			broadcastIntent.putExtra("musicInfo", currentSong); // 正在播放的音乐信息
			broadcastIntent.putExtra("position", currentIndex); // 正在播放的音乐索引
			broadcastIntent.putExtra("totalms", duration);
		}
		sendBroadcast(broadcastIntent);

		// 通知栏通知
		NotificationHelper.showNotification(this, currentSong, notificationManager);
		MyApplication.currentMusic = currentSong;
	}

	final void playPrevious() {
		if (playlist == null || playlist.size() <= 0) {
			return;
		}
		// Wraps around: with 5 songs, index 0 goes to 4.
		if (currentIndex == 0) {
			currentIndex = playlist.size() - 1;
		} else {
			currentIndex = currentIndex - 1;
		}
		broadcastIntent = new Intent("com.valriro.action.PRO_VISIBLE");
		sendBroadcast(broadcastIntent);
		this.playCurrent();
	}

	final void playNext() {
		if (playlist == null || playlist.size() <= 0) {
			return;
		}
		// Wraps around: with 5 songs, index 4 goes back to 0.
		if (currentIndex == playlist.size() - 1) {
			currentIndex = 0;
		} else {
			currentIndex = currentIndex + 1;
		}
		broadcastIntent = new Intent("com.valriro.action.PRO_VISIBLE");
		sendBroadcast(broadcastIntent);
		this.playCurrent();
	}

	boolean pendingSwitch = false;

	public void playCurrent() {
		try {
			if (playlist == null || playlist.size() <= 0) {
				return;
			}
			if (playMode == 1) {
				if (!pendingSwitch) {
					Random rand = new Random();
					currentIndex = rand.nextInt(playlist.size());
				}
			} else if (playMode == 2) {
				currentIndex = pendingIndex;
			}
			// Cleared here so only the first playCurrent after playIndex skips the random choice.
			pendingSwitch = false;
			currentSong = (UserProfile) playlist.get(currentIndex);
			player.reset();
			// Keeps the text after the last "/": "songs/a.mp3" gives "a.mp3". A path without "/"
			// makes lastIndexOf return -1, so the whole path is kept.
			String fileName = currentSong.getPath().substring(currentSong.getPath().lastIndexOf("/") + 1, currentSong.getPath().length());
			// A cached file is prepared synchronously. A stream uses prepareAsync so the call does
			// not block, and ProgressPollThread is started for it.
			if (downloader.fileExists(fileName, ".valriro/cacheMp3")) {
				player.setDataSource(cacheDir + fileName);
				player.prepare();
			} else {
				player.setDataSource("http://files.karaoke.example/" + currentSong.getPath());
				player.prepareAsync();
				new ProgressPollThread(this, currentSong.getPath(), currentSong.getLyricUrl()).start();
			}

			// 发送广播到播放界面更新UI
			sendUpdateBroadcast(false, currentSong);
			// 设置监听
			player.setOnPreparedListener(new SongPreparedListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(actionReceiver);
		unregisterReceiver(phoneStateReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 注册动作接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valriro.action.LISTCHANGED");
		filter.addAction("com.valriro.action.PLAY");
		filter.addAction("com.valriro.action.PAUSE");
		filter.addAction("com.valriro.action.PREVIOUS");
		filter.addAction("com.valriro.action.NEXT");
		filter.addAction("com.valriro.action.SEEK");
		filter.addAction("com.valriro.action.STOP");
		filter.addAction("com.valriro.action.JUMP");
		filter.addAction("com.valriro.action.JUMP_OTHER");
		filter.addAction("com.valriro.action.UPDATE_ALL");
		filter.addAction("com.valriro.action.FIND");
		filter.addAction("com.valriro.action.NET_PLAY");
		filter.addAction("com.valriro.action.PALY_MODE");
		filter.addAction("com.valriro.action.PLAY_BY_ME");
		// 监听屏幕变亮事件
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// These actions arrive from the rest of the app; the screen-on action is added to the same
		// receiver.
		registerReceiver(actionReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		registerReceiver(miscReceiver, filter2);

		// 电话状态监听
		IntentFilter mPhoneStateFilter = new IntentFilter();
		mPhoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED); // 电话状态
		registerReceiver(phoneStateReceiver, mPhoneStateFilter);

		// Reloaded on every start so a saved mode change takes effect.
		playMode = MyApplication.playerManager.loadPlayMode(this);
	}
}
