/*
 * Records the user singing along to a song with scrolling lyrics and passes the result to
 * SongMixerActivity. onCreate reads the "select" extra (0 recommended, 1 by song name, 2 local
 * file, 3 duet) to build songFileName, lrcFileName and fileType, then starts a DecodeThread and a
 * LyricLoadThread. onResume parses the audio format and creates and starts a new MediaPlayer.
 * onPause stops and releases the player, recorder and AudioTrack, so the two must stay paired.
 * updateProgress moves the lyrics and the time label and, once the position reaches the song's
 * length, releases everything and launches the mixer with the sample rate, channel count and duet
 * data.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valriro.audio8tjt.AUDIOTJT;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.lyric.LyricFile;
import com.velvivex.lyric.LyricView;
import com.velvivex.model.ChapterList;
import com.velvivex.model.MediaInfo;
import com.velvivex.popup.SingFeedbackPopup;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.AudioInfo;
import com.velvivex.util.BitmapDownloader;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class SongSingActivity extends Activity implements View.OnClickListener {
	MusicApi3 repository;
	int selectMode;
	String songFileName;
	String lrcFileName;
	String fileType = "lrc";
	// 合唱信息
	ChapterList togetherSing;
	// 推荐歌曲
	MediaInfo recomSong;

	private TextView cancelButton;
	private TextView recoTimeText;
	private TextView songNameText;
	private TextView togetherHeText;
	private TextView togetherMeText;
	private TextView singerText;

	private LinearLayout togetherInfoLayout;

	private RoundedImageView togetherHeImage;
	private RoundedImageView togetherMeImage;

	private Button repeatButton;
	private Button finishButton;
	private Button feedbackButton;
	private Button playButton;

	LyricView lyricView;// 标准歌词
	LyricView singLyricView;

	// 时间相关
	private int elapsedTime = 0;// 已经消逝的时间
	private int currentPosition = 0;// 当前播放位置
	private int duration = 00;// 当前音乐文件播放时间

	// 音乐播放
	MediaPlayer mediaPlayer;
	String musicDirPath = "sdcard/.valriro/music/";
	String lrcDirPath = "sdcard/.valriro/lrc/";
	private AudioInfo audioInfo;
	/**
	 * These values are static, so they are shared by every instance and keep the last values
	 * parsed in onResume; sampleRate and channel are handed to the mixer.
	 */
	static int sampleRate;
	static int channel = 2;
	/**
	 * Holds an AudioFormat channel mask, CHANNEL_IN_MONO or CHANNEL_IN_STEREO, chosen from channel
	 * in onResume.
	 */
	static int sampleBits = AudioFormat.CHANNEL_IN_STEREO;
	static int defaultChannel = 2;
	AudioTrack audioTrack;

	byte[] buffer;

	// 歌词解析
	public static LyricFile lyricParser;
	private DecodeThread recordThread;
	String tempDecoPath="sdcard/.valriro/config/tempDeco.wav";
	File configDir;

	// 其它变量
	boolean playing = true;
	public AudioRecord recorder = null;
	boolean recording = true;
	int audioSource = MediaRecorder.AudioSource.MIC;
	boolean enabled = true;
	private HeadsetReceiver headsetReceiver = null;
	private IntentFilter headsetFilter = null;

	int bufferSize = 1024;
	int bytesPerSample = 2;
	SingFeedbackPopup feedbackPopup;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	Intent launchIntent = null;
// 本人用户信息
	private  int userId;
	private  String nickName;
	private  String password;
	private  String headImageUrl;
	private void registerHeadsetReceiver() {
		headsetReceiver = new HeadsetReceiver(this);
		headsetFilter = new IntentFilter();
		headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(headsetReceiver, headsetFilter);
	}

	/**
	 * Turns milliseconds into mm:ss, dropping partial seconds, e.g. 125999 ms becomes 125 s and
	 * then "02:05". Minutes are taken modulo 60, so 3,700,000 ms shows as "01:40".
	 */
	public String formatTime(int time) {
		time = time / 1000;
		int m = time / 60;
		int s = time % 60;
		return String
				.format("%02d:%02d", m % 60, s);
	}

	public void bindClickListeners() {

		feedbackButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		playButton.setOnClickListener(this);

	}

	/**
	 * Resets the player so it can be reused for a replay, points it at musicDirPath plus
	 * songFileName, and prepares it asynchronously with SingPreparedListener attached. Any
	 * exception is only printed.
	 */
	public void playMusic() {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(musicDirPath + songFileName);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new SingPreparedListener(this));
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new player is built on every resume because onPause releases the previous one and sets it
	 * to null. singLyricView is looked up with the same id as lyricView, so both fields refer to
	 * one view.
	 */
	public void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		singLyricView = (LyricView) findViewById(R.id.txtSongSingLrc);
	}

	/**
	 * Does nothing unless a player exists and is playing. Otherwise it reads the position and
	 * duration, moves the lyric view to the current line and shows the elapsed and total time. It
	 * returns elapsedTime.
	 */
	public int updateProgress() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			currentPosition = mediaPlayer.getCurrentPosition();
			duration = mediaPlayer.getDuration();
			lyricView.updateCurrentLine(currentPosition);
			lyricView.prepareCurrentLine(currentPosition);
			lyricView.invalidate();
			lyricView.postInvalidate();
			recoTimeText.setText("正在录制" + formatTime(currentPosition) + "/"
					+ formatTime(duration));

			// The end check compares whole-second strings, so it fires once the position enters
			// the last second: with a duration of 183400 ms, both values format as "03:03" from
			// position 183000 on.
			if (formatTime(currentPosition).equals(formatTime(duration))) {
				recording = false;
				// Releasing the player and setting it to null makes the check at the top fail on
				// later calls, so the mixer is launched only once.
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (recorder != null) {
					recorder.stop();
					recorder.release();
					recorder = null;
				}

				Intent finalIntent = new Intent(SongSingActivity.this,
						SongMixerActivity.class);

				Bundle bundle = new Bundle();
				// Local songs (mode 2) get an extra prefix on the name passed to the mixer; mode 3
				// and every other mode pass songFileName unchanged.
				if (selectMode == 2)
					bundle.putString("songName", "@未知名歌手@" + songFileName);
				else
					if (selectMode == 3)
						bundle.putString("songName", songFileName);
					else
						bundle.putString("songName", songFileName);

				bundle.putInt("sampleRateInHz", sampleRate);
				bundle.putInt("channel", channel);
				bundle.putSerializable("togtherSingAll", togetherSing);

				finalIntent.putExtras(bundle);

				// Request code 0 pairs with onActivityResult, where result code 1 from the mixer
				// closes this screen as well.
				startActivityForResult(finalIntent, 0);

			}
		}
		return elapsedTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSongSingCancel:
			// Cancel releases the player without stopping it, clears recording before it stops the
			// recorder, then closes the screen.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			recording = false;
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
			finish();
			break;
		case R.id.btnSongSingFeedback:
			feedbackPopup = new SingFeedbackPopup(this, feedbackListener);
			feedbackPopup.showAtLocation((View) this.findViewById(R.id.rela),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btnSongSingRepeatReco:
			// The current recorder is stopped and dropped, and recording is set back to true
			// before the song replays.
			recording = false;
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
			recording = true;
			// 重复录制，音频文件要重新播放，要不然会从上次停止位置继续
			playMusic();
			break;
		case R.id.btnSongSingFinish:
			// The confirm dialog appears only while the position is short of the duration, and
			// StopAndMixListener handles the confirmation; once the position has reached the
			// duration, the button does nothing.
			if (currentPosition < duration) {
				new AlertDialog.Builder(this)
						.setMessage(R.string.sing_song_warning)
						.setPositiveButton("确认",
								new StopAndMixListener(this))
						.setNegativeButton("取消", null).show();
			}
			break;
		case R.id.btnSongSingPlay:
			// Toggles pause and resume on the same player and swaps the button image; playing
			// flips even when no player exists.
			if (playing) {
				playing = false;
				if (mediaPlayer != null) {
					mediaPlayer.pause();
				}
				playButton.setBackgroundResource(R.drawable.btn_song_sing_play);
			} else {
				playing = true;
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
				playButton.setBackgroundResource(R.drawable.btn_song_sing_pause);
			}
			break;
		}
	}

	/**
	 * These listeners and handlers are built by field initializers, which run before onCreate, so
	 * each is handed this activity before any view is bound.
	 */
	View.OnClickListener feedbackListener = new FeedbackClickListener(this);

	Handler handler = new Handler();
	Runnable updateTask = new LyricRefreshRunnable2(this);
	Handler uiHandler = new LyricHandler(this);
	Handler messageHandler = new PlayErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_sing);

		// 添加activity
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);

		//解码的文件存放位置
		configDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + ".valriro"
				+ File.separator + "config");
		// Makes sure the .valriro/config folder under external storage, where decoded audio goes,
		// exists before the decode thread starts.
		if (!configDir.exists()) {
			synchronized (this) {
				configDir.mkdirs();
				try {
					configDir.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		//本人用户信息
		SharedPreferences sp=getSharedPreferences("wmusicUserLogin", MODE_PRIVATE);
		 // The logged-in user's data comes from the "wmusicUserLogin" preferences, with 0 and
		 // empty strings as defaults; nickName and headImageUrl are used only in duet mode.
		 userId=sp.getInt("uId", 0);
		 nickName=sp.getString("uNickName", "");
		 password=sp.getString("uPassword", "");
		 headImageUrl=sp.getString("uHeadImageUrl", "");
		
		Toast.makeText(this, "录歌时,插入耳机效果会更好哟!", Toast.LENGTH_SHORT).show();
		repository = new MusicApi3();

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
		// With reference counting off, the acquire made on every onResume is undone by the single
		// release in onDestroy, instead of needing one release per acquire.
		wakeLock.setReferenceCounted(false);

		cancelButton = (TextView) findViewById(R.id.btnSongSingCancel);
		recoTimeText = (TextView) findViewById(R.id.txtSongSingRecoTime);
		songNameText = (TextView) findViewById(R.id.txtSongSingSongName);

		togetherHeText = (TextView) findViewById(R.id.txtSongSingTogtherHe);
		togetherMeText = (TextView) findViewById(R.id.txtSongSingTogtherMe);
		singerText = (TextView) findViewById(R.id.txtSongSingSinger);

		togetherInfoLayout = (LinearLayout) findViewById(R.id.linLaySongSingTogSingInfo);

		togetherHeImage = (RoundedImageView) findViewById(R.id.imvSongSingTogtherHe);
		togetherMeImage = (RoundedImageView) findViewById(R.id.imvSongSingTogtherMe);

		repeatButton = (Button) findViewById(R.id.btnSongSingRepeatReco);
		finishButton = (Button) findViewById(R.id.btnSongSingFinish);
		feedbackButton = (Button) findViewById(R.id.btnSongSingFeedback);
		playButton = (Button) findViewById(R.id.btnSongSingPlay);
		lyricView = (LyricView) findViewById(R.id.txtSongSingLrc);

		// Only modes 0 to 3 are handled; any other value leaves songFileName and lrcFileName null.
		selectMode = this.getIntent().getExtras().getInt("select");
		if (selectMode == 0) {
			// 推荐歌曲
			togetherInfoLayout.setVisibility(View.GONE);
			recomSong = (MediaInfo) this.getIntent().getSerializableExtra("recomSong");
			// With no author, the encoded URL becomes the file prefix and the lyrics are .lrc;
			// with an author, the encoded author is used and the lyrics are .wrc. Names follow
			// prefix@image@desc, and image and desc also fill the title and singer labels.
			if (recomSong.getAuthor().equals("")) {
				songFileName = URLEncoder.encode(recomSong.getUrl().trim())
						+ "@" + recomSong.getImage() + "@"
						+ recomSong.getDesc() + ".mp3";
				lrcFileName = URLEncoder.encode(recomSong.getUrl().trim())
						+ "@" + recomSong.getImage() + "@"
						+ recomSong.getDesc() + ".lrc";
				fileType = "lrc";
			} else {
				songFileName = URLEncoder.encode(recomSong.getAuthor().trim())
						+ "@" + recomSong.getImage() + "@"
						+ recomSong.getDesc() + ".mp3";
				lrcFileName = URLEncoder.encode(recomSong.getAuthor().trim())
						+ "@" + recomSong.getImage() + "@"
						+ recomSong.getDesc() + ".wrc";
				fileType = "wrc";
			}

			songNameText.setText(recomSong.getImage());
			singerText.setText(recomSong.getDesc());
		} else if (selectMode == 1) {
			// 按歌曲名传来的
			togetherInfoLayout.setVisibility(View.GONE);
			String recomSongName = this.getIntent().getExtras()
					.getString("songName");
			// The name carries parts separated by @: the text between the first and last @ is the
			// title and the text after the last @ is the singer, so "a@Song@Singer" shows "Song"
			// and "Singer".
			songNameText.setText(recomSongName.substring(
					recomSongName.indexOf("@") + 1,
					recomSongName.lastIndexOf("@")));
			singerText.setText(recomSongName.substring(recomSongName
					.lastIndexOf("@") + 1));

			// ".lrc" anywhere in the name selects .lrc lyrics; otherwise .wrc lyrics are assumed.
			if (recomSongName.contains(".lrc")) {
				songFileName = recomSongName + ".mp3";
				lrcFileName = recomSongName + ".lrc";
				fileType = "lrc";
			} else {
				songFileName = recomSongName + ".mp3";
				lrcFileName = recomSongName + ".wrc";
				fileType = "wrc";
			}
		} else if (selectMode == 2) {
			// 本地歌曲
			togetherInfoLayout.setVisibility(View.GONE);
			// Local songs come from a different folder, and songFileName already has its
			// extension. So the lyric name becomes e.g. "song.mp3.lrc", and the title drops the
			// last four characters, so "song.mp3" shows "song".
			musicDirPath = "sdcard/valriro/localsong/";

			songFileName = this.getIntent().getExtras().getString("songName");
			lrcFileName = songFileName + ".lrc";
			fileType = "lrc";
			songNameText.setText(songFileName.substring(0,
					songFileName.length() - 4));
		} else if (selectMode == 3) {
			// 合唱
			//根据屏幕密度，来设置，用来显示歌词的LyricView距离上个控件的高度，等
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Converts 225 dp to pixels with rounding: at density 2.0, 225*2+0.5 = 450.5, cast to
			// 450. Only the top margin of the lyric view is replaced; the other margins are kept.
			int heiOffset = (int) (225 * metrics.density + 0.5f);
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lyricView
					.getLayoutParams();
			margin.setMargins(margin.leftMargin, heiOffset, margin.rightMargin,
					margin.bottomMargin);
			lyricView.setLayoutParams(margin);
			
			//设置相关控件
			togetherInfoLayout.setVisibility(View.VISIBLE);

			togetherSing = (ChapterList) this.getIntent().getSerializableExtra("togtherSingAll");
			// An image path without "http" is treated as relative and prefixed with the file
			// server base; the partner's image and the user's own image follow the same rule.
			if(togetherSing.getHeadImageUrl().contains("http"))
				BitmapDownloader.load(togetherSing.getHeadImageUrl(),
						togetherHeImage);
			else
				BitmapDownloader.load("http://file.musicapp.example/"+togetherSing.getHeadImageUrl(),
						togetherHeImage);
			
			if(headImageUrl.contains("http"))
				BitmapDownloader.load(headImageUrl,
						togetherMeImage);
			else
				BitmapDownloader.load("http://file.musicapp.example/"+headImageUrl,
						togetherMeImage);
			
			togetherHeText.setText(togetherSing.getSingerName().toString());
			togetherMeText.setText(nickName);

			// Duet file names are prefix@song@encodedSinger plus a duet suffix; the lyric
			// extension depends on whether the partner's lyric path ends in "wrc".
			songFileName = togetherSing.getFilePrefix() + "@" + togetherSing.getSongName() + "@"
					+ URLEncoder.encode(togetherSing.getSingerName()) + "@合唱" + ".mp3";
			if (togetherSing.getLyricPath().trim().endsWith("wrc")) {
				lrcFileName = togetherSing.getFilePrefix() + "@" + togetherSing.getSongName() + "@"
						+ URLEncoder.encode(togetherSing.getSingerName()) + "@合唱" + ".wrc";
				fileType = "wrc";
			} else {
				lrcFileName = togetherSing.getFilePrefix() + "@" + togetherSing.getSongName() + "@"
						+ URLEncoder.encode(togetherSing.getSingerName()) + "@合唱" + ".lrc";
				fileType = "lrc";
			}

			songNameText.setText(togetherSing.getSongName());
			singerText.setText(togetherSing.getSingerName());
		}

		// The decode thread is started once here, while playback restarts on every resume.
		recordThread = new DecodeThread(this);//开启解码线程
		recordThread.start();

		new Thread(new LyricLoadThread(this)).start();
		
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the decoder, clears the "singVolume" preferences so no value carries into the
		// next session, stops any recorder still open, and drops the wake lock.
		AUDIOTJT.getInstance().closeDecode();
		System.gc();
		SharedPreferences volume = getSharedPreferences("singVolume", MODE_PRIVATE);
		SharedPreferences.Editor edit = volume.edit();
		edit.clear();
		edit.commit();
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		wakeLock.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// A first Back press asks for confirmation and is consumed, with ExitDialogListener
		// handling the confirm; held-key repeats and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("当前歌曲还没有结束，确认要取消录制吗?")
					.setPositiveButton("确定",
							new ExitDialogListener(this))
					.setNegativeButton("取消", null).show();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registerHeadsetReceiver in onResume, so every pause unregisters what the
		// last resume registered.
		unregisterReceiver(headsetReceiver);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		lyricView.stopThread();
		if (recordThread.interrupted()) {
			recordThread.stop();
		}
		recording = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		// The audio format is parsed before playMusic so sampleRate and channel match the current
		// file; if parsing fails, the error is printed and the earlier static values remain.
		wakeLock.acquire();
		lyricView.setText("");
		registerHeadsetReceiver();
		recording = true;
		try {
			audioInfo = AudioInfo.parse(musicDirPath
					+ songFileName, null);
			sampleRate = audioInfo.getSampleRate();
			channel = audioInfo.getChannelCount();
			// Only channel counts 1 and 2 change sampleBits; any other count keeps the previous
			// mask.
			if (channel == 1) {
				sampleBits = AudioFormat.CHANNEL_IN_MONO;
			}
			if (channel == 2) {
				sampleBits = AudioFormat.CHANNEL_IN_STEREO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initMediaPlayer();
		playMusic();

		lyricView.startPlayback();

		// Other music playback and RoomMusicPlayService are stopped as each recording session
		// resumes.
		DeviceUtil.stopOtherMusic(this);
		DeviceUtil.stopMusicService(this, "",
				new ComponentName(this, RoomMusicPlayService.class));
		super.onResume();
	}


}
