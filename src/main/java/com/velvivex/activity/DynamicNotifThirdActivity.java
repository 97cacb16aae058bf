/*
 * Shows one chorus or follow notice passed in the "dynamicnotifvo" extra: its title, local time,
 * text and the sender's avatar at two sizes. For chorus notices (kind 5) it copies the entry's
 * music info into a ChapterList, registers a broadcast receiver, creates a MusicDownloadService
 * and calls init, which sets up the sing-along button from whether the chorus file is already on
 * disk and from AppConfig's per-position download maps. Kinds other than 5 and 3 finish the page.
 * onCreate reads notifVo and the views after super.onCreate, so initData must already have run by
 * then.
 */
package com.velvivex.activity;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.model.ChapterList;
import com.velvivex.model.Music;
import com.velvivex.model.MusicEntry;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

/**
 * 动态通知（除去系统通知）第三层 支持合唱和跟关注第三层
 * 
 */
public class DynamicNotifThirdActivity extends BaseActivity {
	/**
	 * Key into AppConfig.downloadingMap, percentMap and downloadedMap, received from the list
	 * page.
	 */
	private int position;
	private MusicEntry notifVo;
	private TextView titleView;
	private TextView titleView1;
	private Button backButton;
	private Button sureButton;
    
	private TextView timeView;
	private TextView contentView;
	/**
	 * Built by fillSongInfo, and only for chorus notices; it stays null for follow notices.
	 */
	ChapterList musicInfo;
	
	Button togetherButton;
	// 最近收听广播接受者
	private SongRecomReceiver receiver = null;
	// 我的歌曲广播接受者的过滤器
	private IntentFilter filter = null;
	
	/**
	 * Created only for chorus notices, just before init, which needs it to check for the song
	 * file.
	 */
	MusicDownloadService musicService = null;
	
	private TextView percentView;
	/**
	 * Memory cache of rounded avatar drawables, keyed by URL plus size flag.
	 */
	DrawableCache imageCache;
	BitmapCache2 diskCache;
	
	ImageView avatarView;
	ImageView avatarView1;
	// 消息处理机制
	private Handler handler = new DynamicNotifThirdHandler(this);
	// 消息标识符
	private final int MSG_UPDATE = 1000;
	private final int MSG_DONE = 1001;
	
	/**
	 * Passed to ImageUtils.loadBitmapOrFetch when an avatar bitmap is not already at hand.
	 */
	private ImageCallback avatarCallback = new DynamicNotifThirdImageListener(this);
	
	/**
	 * 获取合适的头像大小
	 */
	float getAvatarSize(boolean bigger) {
		// Converts dp to pixels: 70.666664 dp for the large avatar, 24 dp for the small one; at
		// density 2.0 that gives about 141.3 px and 48 px.
		return getResources().getDisplayMetrics().density * (bigger ? 70.666664f : 24);
	}
	
	/**
	 * 加载头像
	 */
	private void loadAvatar(ImageView v, String name, boolean bigger) {
		// A null or empty name shows the default icon rounded but unscaled, and nothing is cached.
		if(TextUtils.isEmpty(name)) {
			//使用默认头像
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon);
			v.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bmp, 0)));
		} else {
			String fileName = ImageUtils.getImageDirectory();
			//有自定义头像
			String url = fileName.concat(name);
			v.setTag(url);
			// The size flag is appended to the key, so "...true" and "...false" cache the large
			// and small versions separately.
			Drawable d = imageCache.getDrawable(url + bigger);
			if(null == d) {
				// When this returns null the default icon is drawn instead, and that icon is not
				// cached, so a later call can still try the real avatar.
				Bitmap bmp = ImageUtils.loadBitmapOrFetch(url, name, avatarCallback, bigger);
				Bitmap rb;
				
				if(null == bmp) {
					//使用默认头像
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon);
					// Scales so the height matches the target size: a 96 px tall bitmap with a
					// 141.3 px target gets a factor of about 1.47.
					rb = ImageUtils.scaleBitmapUniform(bmp, getAvatarSize(bigger) / bmp.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCornersDefault(rb, 0));
					v.setBackgroundDrawable(d);
				} else {
					rb = ImageUtils.scaleBitmapUniform(bmp, getAvatarSize(bigger) / bmp.getHeight());
					d = new BitmapDrawable(ImageUtils.roundCornersDefault(rb, 0));
					v.setBackgroundDrawable(d);
					
					//保存到内存中
					imageCache.putDrawable(d, url + bigger);
					//保存到磁盘上
					diskCache.put(rb, url + bigger);
				}
			} else {
				v.setBackgroundDrawable(d);
			}
		}
	}
	
	/**
	 * 注册广播接收者
	 */
	private void registerSongReceiver() {
		// The receiver is created only here, so onRestart and onStop leave it alone for follow
		// notices.
		receiver = new SongRecomReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(receiver, filter);
	}
	// 补全歌曲信息
	public void fillSongInfo(String url){
		// Parses the entry's music info again; the given url becomes both the song URL and the
		// content.
		Music music = notifVo.parseMusicInfo();
		// 点击所在歌曲信息
		musicInfo = new ChapterList();
		musicInfo.setSourceUrl(music.getSourceUrl());
		// The song name is URL-decoded here and encoded again when init builds the file name.
		musicInfo.setTitle(URLDecoder.decode(music.getSongName()));
		musicInfo.setName(music.getArtist());
		musicInfo.setLyricUrl(music.getLyricUrl());
		musicInfo.setAlbum(music.getAlbum());
		musicInfo.setSongUrl(url);
		musicInfo.setPlayCount(music.getPlayCount());
		musicInfo.setCreator(music.getCreator());
		musicInfo.setKeyword(music.getKeyword());
		musicInfo.setRemark(music.getRemark());
		musicInfo.setUpdateTime(music.getUpdateTime());
		musicInfo.setContent(url);
		musicInfo.setDescription(music.getDescription());
		musicInfo.setImagePath(music.getCover());
	}
	@Override
	protected void initView() {
		setContentView(R.layout.dynamic_notif_third);
	}

	@Override
	protected void initData() {
		notifVo = (MusicEntry)getIntent().getExtras().getSerializable("dynamicnotifvo");
		//通知第三层页面使用的
		position = getIntent().getExtras().getInt("position");
		
		backButton = (Button)findViewById(R.id.back);
		titleView = (TextView)findViewById(R.id.title);
		titleView1 = (TextView)findViewById(R.id.title1);
		sureButton = (Button)findViewById(R.id.sure);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView1 = (ImageView) findViewById(R.id.avatar1);
		timeView = (TextView)findViewById(R.id.times);
		contentView = (TextView)findViewById(R.id.content);
		togetherButton = (Button)findViewById(R.id.btnTogtherSing);
		percentView = (TextView)findViewById(R.id.txtDownloadPerc);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		togetherButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}
	public void init()
	{
    	// Seeds not-downloading and 0% for this position so the casts below always find an entry.
    	if(!AppConfig.downloadingMap.containsKey(position))
    	{
    		AppConfig.downloadingMap.put(position, false);
    	}
		if(!AppConfig.percentMap.containsKey(position))
	    {
	    	AppConfig.percentMap.put(position, 0);
	    }
    	String id = musicInfo.getId()+"";
		String recorded = ".mp3";
		//歌曲文件名：歌曲id@演唱者@歌曲名@合唱.mp3
		String fileName = id+"@"+musicInfo.getName()+"@"+URLEncoder.encode(musicInfo.getTitle())+"@"+"合唱"+recorded;
		boolean re = musicService.fileExists(fileName,".valriro/music");
		
		// File on disk: a position with no downloadedMap entry, or one at 100%, shows the ready
		// sing-along button; any other percent shows the progress text instead.
		if(re)
		{
			if(AppConfig.downloadedMap.containsKey(position))
		    {
		    	if(((Integer) AppConfig.percentMap.get(this.position))==100)
		    	{
		    		togetherButton.setBackgroundResource(R.drawable.btn_song_togther_sing);
		    		togetherButton.setOnClickListener(new DynamicNotifSongClickListener(this, musicInfo));
		    		percentView.setVisibility(View.GONE);
		    		togetherButton.setText(R.string.sing_with_me);
		    		togetherButton.setTextColor(Color.WHITE);
		    	}else
		    	{
		    		togetherButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
		    		percentView.setVisibility(View.VISIBLE);
		    		percentView.setText(AppConfig.percentMap.get(this.position).toString()+"%");
		    		togetherButton.setText("");
		    		togetherButton.setOnClickListener(new DynamicNotifThirdEmptyClickListener(this));
		    	}
		        
		    }else if(!AppConfig.downloadedMap.containsKey(position))
		    {
	    		togetherButton.setBackgroundResource(R.drawable.btn_song_togther_sing);
	    		togetherButton.setOnClickListener(new DynamicNotifSongClickListener(this, musicInfo));
	    		percentView.setVisibility(View.GONE);
	    		togetherButton.setText(R.string.sing_with_me);
	    		togetherButton.setTextColor(Color.WHITE);
		    }
		}else
		{
			// File missing: a running download shows its percent, otherwise the button invites the
			// user to sing with the other singer.
			if((Boolean) AppConfig.downloadingMap.get(position))
		    {
				togetherButton.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
				percentView.setText(AppConfig.percentMap.get(position).toString()+"%");
				percentView.setVisibility(View.VISIBLE);
				togetherButton.setText("");
				togetherButton.setOnClickListener(new DynamicNotifThirdEmptyClickListener2(this));
		    }else if(!(Boolean) AppConfig.downloadingMap.get(position))
			{
				togetherButton.setBackgroundResource(R.drawable.btn_song_with_togther_sing);
				percentView.setVisibility(View.GONE);
				togetherButton.setText(R.string.sing_with_he);
				int color = getResources().getColor(R.color.karaoke_unselected);
				togetherButton.setTextColor(color);
				percentView.setVisibility(View.GONE);
			}
			// Replaces any listener set in the branch above, so in both missing-file cases clicks
			// go to DynamicNotifThirdSingListener.
			togetherButton.setOnClickListener(new DynamicNotifThirdSingListener(this, musicInfo,togetherButton,position));
		    
		}
	}
	@Override
	public void onBackPressed() {
		DeviceUtil.closePage(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			//返回
			DeviceUtil.closePage(this);
			break;
		case R.id.sure:
			// Opens the detail page with the value notifVo.getDuration() returns.
			DeviceUtil.openDetail(this, notifVo.getDuration());
			break;
		default:
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imageCache = DrawableCache.getInstance();
		diskCache = BitmapCache2.getInstance();
		
		String title = null;
		
		// Kind 5 is a chorus notice and kind 3 a follow notice; only these two are shown.
		if(notifVo.getKind() == 5) {
			//合唱通知
			title = getString(R.string.hp_dynamic_notif_chorus);
			//合唱歌曲要显示Button
			togetherButton.setVisibility(View.VISIBLE);
			String url = notifVo.parseMusicInfo().getMp3Url();
			//默认将.m4a后缀换成.mp3
			if(!TextUtils.isEmpty(url) && url.endsWith("m4a")) {
				url = url.replace(".m4a", ".mp3");
				togetherButton.setTag(url);
			}
			//转换到ChapterList中
			this.fillSongInfo(url);
			
			//初始化下载歌曲的成员变量
			registerSongReceiver();
			musicService = new MusicDownloadService(this);
			this.init();
			
			// Set after init, so every chorus notice ends with this listener whatever state init
			// chose.
			togetherButton.setOnClickListener(new DynamicNotifThirdSingListener(this, musicInfo,togetherButton,position));
		} else if(notifVo.getKind() == 3) {
			//被关注通知
			title = getString(R.string.hp_dynamic_notif_follow);
			//被关注不显示Button
			togetherButton.setVisibility(View.GONE);
		} else {
			// Returns before the title, time and avatars are filled in.
			finish();
			return;
		}
		titleView.setText(title);
		titleView1.setText(title);
		
		// The remark is read as a time, converted to local time and shown as month-day
		// hour:minute.
		long localTime = DeviceUtil.toLocalTime(notifVo.getRemark());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		timeView.setText(dateFormat.format(localTime));
		
		contentView.setText(notifVo.getSubtitle());
		
		loadAvatar(avatarView, notifVo.getName(), true);
		loadAvatar(avatarView1, notifVo.getName(), false);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The receiver was unregistered in onStop, so it is registered again when the page comes
		// back.
		if (this.receiver != null && this.filter != null) {
			registerReceiver(this.receiver, this.filter);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// this catch swallows.
		try {
			if (this.receiver != null) {
				unregisterReceiver(this.receiver);
			}
		} catch (Exception e) {
		} 
	}
}
