/*
 * Lets the user preview a finished vocal recording mixed over its accompaniment, optionally with a
 * reverb sing mode, and then save or send it. onResume takes a wake lock, registers a receiver for
 * the service's seek-bar and play-complete broadcasts, starts ChangeToneService and launches
 * MixAudioThread, and onPause undoes the first three. Playback is driven by broadcasts carrying a
 * play path or a stop request, not by direct calls. The package-private fields and handlers are
 * shared with helper classes such as SoxEffectThread, RecordSaveThread and EncodeRecordThread,
 * each of which receives this activity. mixToWav combines the decoded accompaniment and the
 * temporary recording into mixAudioPath, then rewrites that file's WAV header.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valriro.audio8tjt.AUDIOTJT;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.ChapterList;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.ChangeToneService;
import com.velvivex.util.UserPrefs;

import java.io.RandomAccessFile;
import java.net.URLDecoder;

public class SongMixerActivity extends Activity implements View.OnClickListener {
	// Fields the helper classes of this screen read and write.
	Handler dialogHandler;
	Handler mixStatusHandler;
	Handler playHandler;
	Handler progressHandler;
	ProgressDialog saveProgressDialog;
	Handler timeHandler;


	private ImageButton backButton;
	private TextView songNameView;
	private TextView singerView;

	SongDatabase databaseHelper = null;
	SQLiteDatabase database = null;

	ProgressDialog progressDialog;
	ChapterList togetherSingData;

	// View
	ImageView playControlView; // play button
	TextView startTimeView;
	TextView totalTimeView;
	private Button saveButton;
	private Button sendButton;
	SeekBar playTimeBar;
	private ToneProgressReceiver receiver = null; // receiver
	private IntentFilter receiverFilter = null;

	private String settingsText;

	private UserProfile2 settings;

	int settingsInt;
	
	boolean isPlaying = false;

	private ImageView cdView;

	ImageView cdTextView;

	Button mixPlayButton;

	private ImageView nonModeView;
	private ImageView ktvModeView;
	private ImageView concertModeView;
	private ImageView operaModeView;
	private ImageView nonModeFrame;
	private ImageView ktvModeFrame;
	private ImageView concertModeFrame;
	private ImageView operaModeFrame;

	private SeekBar accompanyVolumeBar;
	private SeekBar voiceVolumeBar;
	String songName;

	Animation rotateAnimation = null;

	private Button repeatButton;

	PowerManager powerManager = null;

	PowerManager.WakeLock wakeLock = null;

	boolean isRecordingDone = false;

	boolean isSaved = false;

	int singMode = 0; // 0 none, 1 KTV, 2 concert, 3 opera

	boolean isSingModeSet = false;

	boolean isMixReady = false;

	/**
	 * Set by the save button just before RecordSaveThread starts: a solo recording gets 0 and
	 * index 0, a chorus recording gets 2 and the chorus data's sing mode.
	 */
	int saveState = 0;

	int saveIndex = -1;

	/**
	 * Output file of AUDIOTJT.mixAudio in mixToWav, and also the file that is played, measured by
	 * loadDuration and length-checked by the send button.
	 */
	String mixAudioPath = "sdcard/.valriro/config/mixAudio.wav";
	
	String reverbRecordPath = "sdcard/.valriro/config/reverbReco.wav";
	
	String tempRecordPath = "sdcard/.valriro/config/tempReco.wav";

	/**
	 * Accompaniment input, passed to mixAudio ahead of tempRecordPath as the voice input.
	 */
	private String tempDecoPath = "sdcard/.valriro/config/tempDeco.wav";

	String recordDirPath = "sdcard/.valriro/record/";

	/**
	 * Filled in onCreate from the launching intent's "sampleRateInHz" and "channel" extras,
	 * replacing the default 2; a missing extra reads as 0. Both values are written into the WAV
	 * header by mixToWav.
	 */
	int sampleRate;

	int channelCount = 2;

	/**
	 * Mix duration in milliseconds as text; stays empty if loadDuration cannot prepare the file.
	 */
	String durationText = "";

	/**
	 * Gains passed to mixAudio for the accompaniment and the voice respectively, each 1.0 until
	 * changed.
	 */
	float accompanyGain = 1.0f;

	float voiceGain = 1.0f;

	MusicApi3 dataStore;

	ProgressDialog loadingDialog;

	ProgressDialog toneProgressDialog;

	/**
	 * These handlers are created during construction on the main thread, so they bind to the main
	 * looper and their callbacks run there; each callback object receives this activity.
	 */
	Handler mixHandler = new Handler(new MixCompleteCallback(this));

	Handler effectHandler = new Handler(new AddEffectCallback(this));

	Handler saveHandler = new Handler(new SaveProgressCallback(this));

	Handler encodeHandler = new Handler(new SendProgressCallback(this));

	Handler sendHandler = new Handler(new SendResultCallback(this));

	Handler uploadHandler = new Handler(new FinishResultCallback(this));

	Handler resultHandler = new SendFailHandler(this);

	// BroadcastReceiver for make playSeekBar move automatic
	private void registerPlayReceiver() {
		receiver = new ToneProgressReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.wmusic.activities.changeToneSeekBarAction");
		receiverFilter.addAction("com.wmusic.activities.changeTonePlayCompleteAction");
		registerReceiver(receiver, receiverFilter);
	}

	// Broadcast to play music
	final void sendPlayBroadcast(String url) {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("op", 1);
		bundle.putString("songUrl", url);
		i.putExtras(bundle);
		i.setAction("com.wmusic.activities.changeToneMusicPlayAction");
		sendBroadcast(i);
	}

	// Broadcast to stop music
	final void sendStopBroadcast() {
		Intent i = new Intent();
		i.setAction("com.wmusic.activities.changeToneStopAction");
		sendBroadcast(i);
	}

	/**
	 * Routes every button and mode image to onClick, and gives each seek bar its own listener
	 * object holding this activity.
	 */
	public void setListeners() {
		nonModeView.setOnClickListener(this);
		ktvModeView.setOnClickListener(this);
		concertModeView.setOnClickListener(this);
		operaModeView.setOnClickListener(this);

		playControlView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		mixPlayButton.setOnClickListener(this);

		playTimeBar.setOnSeekBarChangeListener(new ToneProgressBroadcastListener(this));
		accompanyVolumeBar.setOnSeekBarChangeListener(new TempoSeekListener(this));
		voiceVolumeBar.setOnSeekBarChangeListener(new PitchSeekListener(this));
	}

	/**
	 * Opens the mix only to read its length. On any exception, such as a missing or unreadable
	 * file, durationText keeps its previous value.
	 */
	public void loadDuration() {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mixAudioPath);
			mediaPlayer.prepare();
			durationText = String.valueOf(mediaPlayer.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the native mix into mixAudioPath, then overwrites the file's first 44 bytes with a PCM
	 * header. The mix result is returned even if the header rewrite throws, because that exception
	 * is only printed.
	 */
	public boolean mixToWav() {
		// Mix wav
		long totalAudioLen = 0;
		// These starting values are replaced once the mixed file's size is known.
		long totalDataLen = totalAudioLen + 36;
		long longSampleRate = sampleRate;
		int channels = channelCount;
		// Bytes per second for 16-bit samples: 44100 Hz stereo gives 16 * 44100 * 2 / 8 = 176400.
		long byteRate = 16 * sampleRate * channels / 8;

		boolean mixResult = AUDIOTJT.getInstance().mixAudio(tempDecoPath, tempRecordPath, mixAudioPath, accompanyGain, voiceGain);

		try {
			// Modify wave header
			RandomAccessFile wavRaf = new RandomAccessFile(mixAudioPath, "rw");
			// Size of the whole mixed file, header included.
			long filelength = wavRaf.getChannel().size();

			totalAudioLen = filelength;
			totalDataLen = totalAudioLen + 36;
			wavRaf.seek(0);
			// Every multi-byte field is little-endian, low byte first: 176400 (0x0002B110) is
			// written as 0x10, 0xB1, 0x02, 0x00. The fixed bytes give a 16-byte fmt chunk, format
			// 1, block align 4 and 16 bits per sample. The RIFF size is the file length plus 36,
			// and the data size is the file length.
			wavRaf.write(new byte[] { 'R', 'I', 'F', 'F', (byte) (totalDataLen & 0xff), (byte) ((totalDataLen >> 8) & 0xff),
					(byte) ((totalDataLen >> 16) & 0xff), (byte) ((totalDataLen >> 24) & 0xff), 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0,
					0, 0, 1, 0, (byte) channels, 0, (byte) (longSampleRate & 0xff), (byte) ((longSampleRate >> 8) & 0xff),
					(byte) ((longSampleRate >> 16) & 0xff), (byte) ((longSampleRate >> 24) & 0xff), (byte) (byteRate & 0xff),
					(byte) ((byteRate >> 8) & 0xff), (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff), 4, 0, 16, 0, 'd', 'a',
					't', 'a', (byte) (totalAudioLen & 0xff), (byte) ((totalAudioLen >> 8) & 0xff), (byte) ((totalAudioLen >> 16) & 0xff),
					(byte) ((totalAudioLen >> 24) & 0xff) });
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mixResult;
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imvChangeToneControllPlay: // 播放录音
			// With a sing mode selected, play does not start here; a non-cancelable progress
			// dialog is shown and SoxEffectThread is started with this activity.
			if (!isPlaying) { // 播放
				if (singMode != 0) {
					toneProgressDialog = new ProgressDialog(this);
					toneProgressDialog.setCancelable(false);
					toneProgressDialog.setTitle("调整混响中");
					toneProgressDialog.show();
					new SoxEffectThread(this).startEffect();
				} else {
					// With no mode, the existing mix plays directly, both play controls switch to
					// their pause images and the CD text image starts spinning.
					sendPlayBroadcast(mixAudioPath);
					playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_pause);
					mixPlayButton.setBackgroundResource(R.drawable.btn_mix_pause);
					isPlaying = true;

					if (rotateAnimation != null) {
						cdTextView.startAnimation(rotateAnimation);
					}
				}
			} else if (isPlaying) { // 停止
				cdTextView.clearAnimation();
				playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_start);
				mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
				isPlaying = false;
				sendStopBroadcast();
			}
			break;
		// Every mode case stops playback and resets both play controls, so the next press of play
		// takes the effect path for modes 1 to 3 or plays the plain mix for mode 0. Only mode 0
		// clears isSingModeSet.
		case R.id.imvSongSingChangeNon:
			singMode = 0;
			nonModeFrame.setVisibility(View.VISIBLE);
			ktvModeFrame.setVisibility(View.INVISIBLE);
			concertModeFrame.setVisibility(View.INVISIBLE);
			operaModeFrame.setVisibility(View.INVISIBLE);
			cdTextView.clearAnimation();
			playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_start);
			mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
			isPlaying = false;
			isSingModeSet = false;
			sendStopBroadcast();
			break;
		case R.id.imvSongSingChangeOpera:
			nonModeFrame.setVisibility(View.INVISIBLE);
			ktvModeFrame.setVisibility(View.INVISIBLE);
			concertModeFrame.setVisibility(View.INVISIBLE);
			operaModeFrame.setVisibility(View.VISIBLE);
			singMode = 3;
			cdTextView.clearAnimation();
			playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_start);
			mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
			isPlaying = false;
			sendStopBroadcast();
			break;
		case R.id.imvSongSingChangeKtv:
			nonModeFrame.setVisibility(View.INVISIBLE);
			ktvModeFrame.setVisibility(View.VISIBLE);
			concertModeFrame.setVisibility(View.INVISIBLE);
			operaModeFrame.setVisibility(View.INVISIBLE);
			singMode = 1;
			cdTextView.clearAnimation();
			playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_start);
			mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
			isPlaying = false;
			sendStopBroadcast();
			break;
		case R.id.imvSongSingChangeConcert:
			nonModeFrame.setVisibility(View.INVISIBLE);
			ktvModeFrame.setVisibility(View.INVISIBLE);
			concertModeFrame.setVisibility(View.VISIBLE);
			operaModeFrame.setVisibility(View.INVISIBLE);
			singMode = 2;
			cdTextView.clearAnimation();
			playControlView.setBackgroundResource(R.drawable.songs_change_tone_play_start);
			mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
			isPlaying = false;
			sendStopBroadcast();
			break;
		// Back reports result 1 to the caller; the re-record case below finishes without setting a
		// result.
		case R.id.btnSongsChangeToneBack:
			setResult(1);
			this.finish();
			break;
		case R.id.btnSongsChangeToneRepeat: // 重录
			this.finish();
			break;
		// Same as the play control, except that with no mode and isMixReady set it restarts
		// MixAudioThread instead of playing, and only this button's image changes.
		case R.id.btnMixPlay:
			if (!isPlaying) { // 播放
				if (singMode != 0) {
					toneProgressDialog = new ProgressDialog(this);
					toneProgressDialog.setCancelable(false);
					toneProgressDialog.setTitle("调整混响中");
					toneProgressDialog.show();
					new SoxEffectThread(this).startEffect();
				} else {
					if (!isMixReady) {
						sendPlayBroadcast(mixAudioPath);
						mixPlayButton.setBackgroundResource(R.drawable.btn_mix_pause);
						isPlaying = true;

						if (rotateAnimation != null) {
							cdTextView.startAnimation(rotateAnimation);
						}
					} else {
						new Thread(new MixAudioThread(this)).start();
					}
				}
			} else if (isPlaying) { // 停止
				cdTextView.clearAnimation();
				mixPlayButton.setBackgroundResource(R.drawable.btn_mix_play);
				isPlaying = false;
				sendStopBroadcast();
			}
			break;
		case R.id.btnSongsChangeToneSave: // 保存
			// A press after a successful save only confirms, clears the flag and closes with
			// result 1.
			if (isSaved) {
				Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
				isSaved = false;
				setResult(1);
				this.finish();
				break;
			}
			// A null togetherSingData marks a solo recording; otherwise the chorus data supplies
			// the save index.
			if (togetherSingData == null) {
				saveState = 0;
				saveIndex = 0;
			} else {
				saveState = 2;
				saveIndex = togetherSingData.getSingMode();
			}
			new RecordSaveThread(this).startEncoding();
			break;
		case R.id.btnSongsChangeToneSend:
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(mixAudioPath);
				mediaPlayer.prepare();
				// Sending needs at least 60 whole seconds. getDuration is in milliseconds and
				// integer division truncates, so 59999 ms gives 59 and shows the dialog, while
				// 60000 ms goes on to EncodeRecordThread.
				if ((mediaPlayer.getDuration() / 1000) < 60) {
					new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setMessage("录音需大于60秒才能发送！")  
							.setNegativeButton("确定", null).show();
					// This break leaves the switch. A preparation failure also skips encoding,
					// with the exception only printed.
					break;
				}
				new EncodeRecordThread(this).startEncoding();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	ProgressDialog loadingSaved = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_mixer);
		BaseActivity.runningActivities.add(this); // Add instance to activity
													// stack
		ActivityStack.getInstance().addActivity(this);

		// The wake lock is only created here; onResume acquires it and onPause releases it.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		dataStore = new MusicApi3();

		settings = UserPrefs.loadUser(this);
		settingsInt = settings.getSettingsInt();
		settingsText = settings.getSettingsText();

		// Bind views
		cdView = (ImageView) findViewById(R.id.imvChangeToneCD);
		playControlView = (ImageView) findViewById(R.id.imvChangeToneControllPlay);
		playTimeBar = (SeekBar) findViewById(R.id.skBarChangeTonePlayTime);
		startTimeView = (TextView) findViewById(R.id.txtChangeToneStartTime);
		totalTimeView = (TextView) findViewById(R.id.txtChangeToneTotalTime);
		saveButton = (Button) findViewById(R.id.btnSongsChangeToneSave);
		repeatButton = (Button) findViewById(R.id.btnSongsChangeToneRepeat);
		backButton = (ImageButton) findViewById(R.id.btnSongsChangeToneBack);
		sendButton = (Button) findViewById(R.id.btnSongsChangeToneSend);
		songNameView = (TextView) findViewById(R.id.txtChangeToneSongName);
		singerView = (TextView) findViewById(R.id.txtChangeToneSinger);

		nonModeView = (ImageView) findViewById(R.id.imvSongSingChangeNon);
		ktvModeView = (ImageView) findViewById(R.id.imvSongSingChangeKtv);
		concertModeView = (ImageView) findViewById(R.id.imvSongSingChangeConcert);
		operaModeView = (ImageView) findViewById(R.id.imvSongSingChangeOpera);

		nonModeFrame = (ImageView) findViewById(R.id.imvSongSingChangeNonFra);
		ktvModeFrame = (ImageView) findViewById(R.id.imvSongSingChangeKtvFra);
		concertModeFrame = (ImageView) findViewById(R.id.imvSongSingChangeConcertFra);
		operaModeFrame = (ImageView) findViewById(R.id.imvSongSingChangeOperaFra);

		cdTextView = (ImageView) findViewById(R.id.imvChangeToneCDText);

		mixPlayButton = (Button) findViewById(R.id.btnMixPlay);

		accompanyVolumeBar = (SeekBar) findViewById(R.id.skBarAccompanyVolume);
		voiceVolumeBar = (SeekBar) findViewById(R.id.skBarHumanVoiceVolume);

		progressDialog = new ProgressDialog(this);
		// Get Song information
		songName = getIntent().getExtras().getString("songName");
		songName = songName.replace("@合唱", "");
		sampleRate = getIntent().getExtras().getInt("sampleRateInHz");
		channelCount = getIntent().getExtras().getInt("channel");

		// Null for solo recordings; the save button uses this to choose the save state.
		togetherSingData = (ChapterList) getIntent().getSerializableExtra("togtherSingAll");

		int startDash = songName.lastIndexOf("@");
		int endDash = songName.indexOf("@");

		songNameView.setText(songName.substring(endDash + 1, startDash));
		String singerName = songName.substring(startDash + 1, songName.lastIndexOf("."));
		singerName = URLDecoder.decode(singerName);
		singerView.setText(singerName);
		// The linear interpolator keeps the CD rotation at a constant speed.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.songs_change_tone_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		// Singing for a room gets only send; everyone else gets only save.
		if (ActivityStack.singingForRoom) {
			saveButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		} else if (!ActivityStack.singingForRoom) {
			saveButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}

		// Closed in onDestroy when openDatabase returned a non-null database.
		databaseHelper = SongDatabase.getInstance(this); // Open database
		database = databaseHelper.openDatabase();

		// Measures whatever mix file already exists, before onResume starts MixAudioThread.
		loadDuration();

		setListeners();
	}

	@Override
	protected void onDestroy() {
		if (database != null) {
			databaseHelper.close();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 1 and finishes, and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each call undoes one made in onResume; release and unregister rely on the matching
		// acquire and register having run.
		wakeLock.release();
		unregisterReceiver(receiver);
		stopService(new Intent(this, ChangeToneService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		registerPlayReceiver();
		startService(new Intent(this, ChangeToneService.class));

		// The mix is rebuilt off the main thread on every resume.
		new Thread(new MixAudioThread(this)).start();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
