/*
 * Drives the song stage screen on top of MusicPlayerService. It starts the service, sends play,
 * previous and next as broadcasts, and receives update broadcasts through PlaybackReceiver.
 * onCreate loads the login user and the share SDK setup, builds the cover and lyric pager pages
 * and the controls, registers the receiver, and starts a five-second photo rotation timer. It ends
 * with initData, which picks the song source from the extras. Network work runs in tasks and
 * threads handed this activity; they post back through the handler fields and use the
 * package-visible fields.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.CollectApi;
import com.velvivex.api.CreditsApi;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.LevelApi;
import com.velvivex.api.MusicApi;
import com.velvivex.api.PhotoApi;
import com.velvivex.api.PlayListDao;
import com.velvivex.api.ServerApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.application.MyApplication;
import com.velvivex.lyric.LyricFile;
import com.velvivex.lyric.LyricView;
import com.velvivex.model.UserProfile;
import com.velvivex.model.UserProfile2;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.service.MusicPlayerService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ShareDialog;
import com.velvivex.view.WeixinShareDialog;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 歌曲播放（作品舞台）界面：播放作品、歌词、送花、收藏、关注、评论、打分、分享。
 * 启动参数："musicid"（-2 播放列表，-3 当前播放的歌曲），"playSelect"、"position"、"listPlay"；
 * 本地作品为 "songPath"、"lrcPath"、"isUp"。
 */
public class PlayActivity extends Activity implements View.OnClickListener {
	/** 打分界面的请求码 */
	static final int REQUEST_MARK_SCORE = 3;

	// 歌词解析（LoadLyricThread写入，LyricInitHandler读取）
	static LyricFile lyricListener;
	// 新浪微博授权令牌
	static Oauth2AccessToken sinaAccessToken;

	// 歌曲信息
	UserProfile songInfo;
	int musicId;
	int songType = -1;
	String songPath;
	int playSelect;
	// 当前歌曲在播放列表中的位置
	int position;
	/**
	 * Filled only when musicid is -2, from the "listPlay" extra; position indexes into it.
	 */
	List playList = new ArrayList();
	// 歌手照片轮换队列
	List playQueue = new ArrayList();
	int playCount;
	Intent playIntent = new Intent();
	Intent shareIntent = new Intent();

	// 播放进度（毫秒）
	int playedSecond;
	int lastPosition;
	int seekProgress;
	/**
	 * True between onResume and onPause, so it shows whether the screen is in the foreground.
	 */
	boolean isActive;
	boolean isFollowing;

	// 歌曲与歌手数值
	int listenCount;
	int fansCount;
	int singerLevelScore;

	// 当前登录用户
	int currentUserId;
	UserProfile2 loginUser;
	Context appContext;

	// 歌词
	String lrcCacheDir = Environment.getExternalStorageDirectory() + "/.valriro/cacheLrc/";
	/**
	 * Either "lrc" or "wrc"; for a local song, initData picks "wrc" when the lyric path ends with
	 * it.
	 */
	String lrcDirName = "lrc";

	// 分享
	String photoPath;
	String shareFilePath;
	String weixinToken;
	String shareSummary;
	String shareTitle;
	String shareImageUrl;
	String shareUrl;
	ShareDialog sharePopup;
	WeixinShareDialog reportDialog;
	View.OnClickListener shareTimelineListener;
	View.OnClickListener shareFriendsListener;
	SharedPreferences qqPrefs;
	SharedPreferences sinaPrefs;
	SharedPreferences tenxunWeiboPrefs;
	Tencent tencent;
	Weibo sinaWeibo;
	IWXAPI weixinApi;
	OAuth2Params weiboConfig;

	// 界面控件
	LyricView lyricView;
	TextView lyricSecondView;
	SeekBar seekBar;
	TextView currentTimeText;
	TextView durationText;
	TextView flowerCountText;
	TextView avgScoreText;
	TextView careCountText;
	TextView singerNameText;
	TextView singerFansText;
	private TextView songNameText;
	private ImageView levelImage;
	private TextView levelText;
	ImageView headPhoto;
	ImageView headPhotoSmall;
	ImageView groupImage1;
	ImageView groupImage2;
	ProgressBar loadingProgress;
	LinearLayout bottomLayout;
	List<View> pageViews = new ArrayList<View>();
	private ViewPager viewPager;

	// 消息处理
	Handler uiHandler = new Handler();
	/**
	 * onDestroy removes this runnable from uiHandler, so a pending progress refresh does not run
	 * after the screen is gone.
	 */
	Runnable progressRunnable = new LyricRefreshRunnable(this);
	Handler songLoadHandler = new SongInfoHandler(this);
	Handler lrcDownloadHandler = new LyricLoadHandler(this);
	Handler lyricHandler = new LyricInitHandler(this);
	Handler progressHandler = new ProgressHandler(this);
	Handler scoreHandler = new PlayCoverHandler(this);
	Handler commentHandler = new PlaylistUpdateHandler(this);
	Handler flowerHandler = new PlaylistBroadcastHandler(this);
	Handler shareHandler = new FavoriteResultHandler(this);
	Handler playStateHandler = new FlowerResultHandler(this);
	Handler refreshHandler = new FlowerToastHandler(this);
	Handler seekHandler = new FollowResultHandler(this);
	Handler vipHandler = new VipFlagHandler(this);
	Handler playLocalHandler = new PlayBroadcastHandler(this);

	// 数据接口
	MusicApi lrcHelper = new MusicApi();
	ServerApi commentData = new ServerApi();
	CollectApi shareHelper = new CollectApi();
	FriendshipApi flowerData = new FriendshipApi();
	PhotoApi noticeData = new PhotoApi();
	LevelApi messageHelper = new LevelApi();
	CreditsApi scoreHelper = new CreditsApi();
	PlayListDao dbHelper;

	private PlaybackReceiver playbackReceiver;
	private Timer rotateTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		appContext = getApplicationContext();
		dbHelper = new PlayListDao(this);
		// PlayListDao.close() creates the play_list table
		dbHelper.close();
		// loadUserId sets currentUserId, which the score screen and updateSingerLevel send, and it
		// also copies the id into AppConfig.loginUserId.
		loadUserId();
		loginUser = UserPrefs.loadUser(this);
		qqPrefs = getSharedPreferences("QQConfig", Context.MODE_APPEND);
		sinaPrefs = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
		tenxunWeiboPrefs = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
		// The share SDK clients are created once here and kept in fields for the share listeners
		// built in initViews.
		sinaWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.songapp.example");
		weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
		weiboConfig = new OAuth2Params("http://www.songapp.example");
		weiboConfig.setClientId("YOUR_TXWEIBO_APP_KEY");
		weiboConfig.setResponseType("token");
		// initViews has to run before initData, which writes into songNameText, flowerCountText
		// and loadingProgress.
		initViews();

		playbackReceiver = new PlaybackReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valriro.action.UPDATE");
		filter.addAction("com.valriro.action.PRO_VISIBLE");
		// The receiver gets only the UPDATE and PRO_VISIBLE actions and stays registered until
		// onDestroy.
		registerReceiver(playbackReceiver, filter);
		startService(new Intent(this, MusicPlayerService.class));

		// 歌手照片轮换
		rotateTimer = new Timer();
		// PlaylistRotateTask first runs after 5 seconds and then every 5 seconds. It runs on the
		// Timer's own thread, not the UI thread, until onDestroy cancels the timer.
		rotateTimer.schedule(new PlaylistRotateTask(this), 5000, 5000);
		initData();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View coverPage = inflater.inflate(R.layout.play_page_cover, null);
		View lyricPage = inflater.inflate(R.layout.play_page_lyric, null);
		pageViews.add(coverPage);
		pageViews.add(lyricPage);
		// These views are found through their inflated page roots, because they are not part of
		// the activity layout.
		headPhoto = (ImageView) coverPage.findViewById(R.id.playHeadPhoto);
		lyricSecondView = (TextView) coverPage.findViewById(R.id.playLyricSecond);
		lyricView = (LyricView) lyricPage.findViewById(R.id.playLyric);
		viewPager = (ViewPager) findViewById(R.id.playPager);
		viewPager.setAdapter(new ViewPagerAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		groupImage1 = (ImageView) findViewById(R.id.playGroup1);
		groupImage2 = (ImageView) findViewById(R.id.playGroup2);

		songNameText = (TextView) findViewById(R.id.playSongName);
		headPhotoSmall = (ImageView) findViewById(R.id.playHeadSmall);
		singerNameText = (TextView) findViewById(R.id.playSingerName);
		singerFansText = (TextView) findViewById(R.id.playSingerFans);
		levelImage = (ImageView) findViewById(R.id.playLevelImage);
		levelText = (TextView) findViewById(R.id.playLevelText);
		flowerCountText = (TextView) findViewById(R.id.playFlowerCount);
		careCountText = (TextView) findViewById(R.id.playCareCount);
		avgScoreText = (TextView) findViewById(R.id.playAvgScore);
		loadingProgress = (ProgressBar) findViewById(R.id.playLoading);
		seekBar = (SeekBar) findViewById(R.id.playSeekBar);
		// The bar runs from 0 to 100, so positions have to be scaled to it; for example, 30 s into
		// a 120 s song is 25.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		currentTimeText = (TextView) findViewById(R.id.playCurrentTime);
		durationText = (TextView) findViewById(R.id.playDuration);
		bottomLayout = (LinearLayout) findViewById(R.id.playBottom);

		shareTimelineListener = new WeChatTimelineShareListener(this);
		shareFriendsListener = new WeChatSessionShareListener(this);
		sharePopup = new ShareDialog(this, new QQLoginClickListener(this), new ShareClickListener(this),
				new WeiboShareClickListener(this), new SinaShareClickListener(this),
				new ShowSharePopupListener(this), new RenrenShareListener(this), new SmsShareListener(this));

		// One onClick serves all of these buttons, plus flowerCountText, by switching on the view
		// id.
		int[] buttons = { R.id.playBack, R.id.playShare, R.id.playFlower, R.id.playFavorite, R.id.playFollow,
				R.id.playComment, R.id.playMarkScore, R.id.playPause, R.id.playPrevious, R.id.playNext };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		flowerCountText.setOnClickListener(this);
	}

	/**
	 * 按启动参数开始播放：本地作品直接播放；-3 显示正在播放的歌曲；-2 播放传入的列表；其它从服务器取歌曲信息。
	 */
	private void initData() {
		Intent intent = getIntent();
		songPath = intent.getStringExtra("songPath");
		// The default is -1 when the extra is absent; that matches none of the special cases below
		// and goes to the server lookup.
		musicId = intent.getIntExtra("musicid", -1);
		playSelect = intent.getIntExtra("playSelect", 0);
		position = intent.getIntExtra("position", 0);
		// songPath takes precedence: the local branch returns before musicid is looked at.
		if (songPath != null) {
			// 本地作品
			songNameText.setText(intent.getStringExtra("songName"));
			listenCount = intent.getIntExtra("isUp", 0);
			flowerCountText.setText(String.valueOf(listenCount));
			lrcCacheDir = intent.getStringExtra("lrcPath");
			// A null lrcPath leaves lrcCacheDir null and picks "lrc"; a path ending in wrc picks
			// "wrc".
			lrcDirName = lrcCacheDir != null && lrcCacheDir.endsWith("wrc") ? "wrc" : "lrc";
			playLocalHandler.sendEmptyMessage(0);
			return;
		}
		if (musicId == -3) {
			// 正在播放的歌曲，不重新播放
			Message message = songLoadHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putSerializable("songInfo", MyApplication.currentMusic);
			message.setData(bundle);
			songLoadHandler.sendMessage(message);
			return;
		}
		if (musicId == -2) {
			// 播放列表
			List list = (List) intent.getSerializableExtra("listPlay");
			if (list != null) {
				playList.addAll(list);
			}
			// An empty or missing list, or an out-of-range position, stops here with nothing
			// loaded; for example, position 3 in a list of 3 is rejected.
			if (position < 0 || position >= playList.size()) {
				return;
			}
			musicId = ((UserProfile) playList.get(position)).getMusicId();
		}
		loadingProgress.setVisibility(View.VISIBLE);
		if (DeviceUtil.isNetworkAvailable(this)) {
			new LoadSongInfoTask(this).execute("");
		} else {
			new LoadSongInfoThread(this).start();
		}
	}

	/** 读取登录用户编号 */
	public void loadUserId() {
		SharedPreferences prefs = getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		currentUserId = prefs.getInt("uId", 0);
		AppConfig.loginUserId = currentUserId;
	}

	/** 显示当前歌曲信息 */
	public void refreshSongInfo() {
		loadingProgress.setVisibility(View.GONE);
		// Call this only after songInfo is set; if songInfo is null, this line throws.
		songNameText.setText(songInfo.getMusicName());
		singerNameText.setText(songInfo.getNickName());
		listenCount = songInfo.getFlowerCount();
		flowerCountText.setText(String.valueOf(listenCount));
		fansCount = songInfo.getFans();
		careCountText.setText(String.valueOf(fansCount));
		singerFansText.setText(String.valueOf(fansCount));
		singerLevelScore = songInfo.getUserId();
	}

	/** 显示歌手等级，并取歌手资料（VIP标识） */
	public void updateSingerLevel(final UserProfile song) {
		DeviceUtil.showLevel(this, levelImage, levelText, song.getUserLevel());
		// The lookup runs on a plain thread. On failure the exception is only printed and
		// vipHandler gets no message.
		new Thread() {
			@Override
			public void run() {
				try {
					UserProfile2 musicUser = new ServerApi2().getUserInfo(song.getUserId(), currentUserId);
					Message message = vipHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putSerializable("musicUser", musicUser);
					message.setData(bundle);
					vipHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 缩放为微信分享缩略图 */
	public Bitmap scaleBitmap(Bitmap bitmap) {
		// The result is always 100 x 100 with filtering, whatever the source's aspect ratio.
		return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
	}

	/** 微信请求的唯一标识 */
	public String buildTransaction(String type) {
		// Returns the current time in milliseconds, prefixed by type when one is given; for
		// example, "img" gives img followed by that count.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/** QQ登录，完成后由QQLoginListener继续分享 */
	public void loginQq() {
		// The new instance is stored in tencent, which shareToQq uses, so login must happen before
		// sharing.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		tencent.login(this, "all", new QQLoginListener(this));
	}

	/** 分享到QQ好友 */
	public void shareToQq() {
		Bundle params = new Bundle();
		// Needs songInfo and tencent to be set; the target link is the app page path followed by
		// the music id.
		params.putString("title", songInfo.getMusicName());
		params.putString("summary", songInfo.getNickName());
		params.putString("targetUrl", "http://www.songapp.example/app/" + songInfo.getMusicId());
		params.putString("imageUrl", songInfo.getHeadUrl());
		params.putString("appName", getString(R.string.play_app_name));
		tencent.shareToQQ(this, params, new QQShareListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playBack:
			finish();
			break;
		case R.id.playShare:
			// Share, comment, score and flower record all need songInfo, so taps before the song
			// has loaded do nothing.
			if (songInfo != null) {
				sharePopup.showAtLocation(bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.playFlower:
			new FetchPrimaryTask(this).execute("");
			break;
		case R.id.playFavorite:
			new FetchDataTask(this).execute("");
			break;
		case R.id.playFollow:
			new FollowNotifyTask(this).execute("");
			break;
		case R.id.playComment:
			if (songInfo != null) {
				Intent intent = new Intent(this, CommendListActivity.class);
				intent.putExtra("musicid", songInfo.getMusicId());
				intent.putExtra("musicname", songInfo.getMusicName());
				intent.putExtra("userId", songInfo.getUserId());
				startActivity(intent);
			}
			break;
		case R.id.playMarkScore:
			if (songInfo != null) {
				Intent intent = new Intent(this, MarkScoreActivity.class);
				intent.putExtra("songId", songInfo.getMusicId());
				intent.putExtra("userId", currentUserId);
				// The score screen returns result code 1 with "avgScore", which onActivityResult
				// picks up.
				startActivityForResult(intent, REQUEST_MARK_SCORE);
			}
			break;
		case R.id.playFlowerCount:
			if (songInfo != null) {
				Intent intent = new Intent(this, FlowerRecordActivity.class);
				intent.putExtra("songId", songInfo.getMusicId());
				startActivity(intent);
			}
			break;
		case R.id.playPause:
			// Playback controls reach the service only by broadcast; this screen does not change
			// play state itself.
			sendBroadcast(new Intent("com.valriro.action.PLAY"));
			break;
		case R.id.playPrevious:
			sendBroadcast(new Intent("com.valriro.action.PREVIOUS"));
			break;
		case R.id.playNext:
			sendBroadcast(new Intent("com.valriro.action.NEXT"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 打分完成后显示平均分
		if (requestCode == REQUEST_MARK_SCORE && resultCode == 1 && data != null) {
			// Posted to uiHandler rather than run at once; AvgScoreRunnable receives the returned
			// intent.
			uiHandler.post(new AvgScoreRunnable(this, data));
		}
		// 腾讯微博授权成功（OAuthV2AuthorizeWebView 已保存令牌）后继续分享
		if (requestCode == 2 && resultCode == RESULT_OK) {
			new WeiboShareClickListener(this).onClick(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		// Started on every resume, after isActive has been set to true.
		new ProgressUpdateThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes what onCreate set up: the receiver, the rotation timer and any pending progress
		// refresh. It also takes this activity out of runningActivities.
		unregisterReceiver(playbackReceiver);
		rotateTimer.cancel();
		uiHandler.removeCallbacks(progressRunnable);
		BaseActivity.runningActivities.remove(this);
	}
}
