/*
 * Shows a banner image above a list of hot songs that loads in pages through HotSongLoadThread,
 * with a HotSongLoadHandler as the handler field. The banner is a PageIndicator passed as the
 * "banner" serializable extra, and its hint is used to build the image URL. A ScrollLoadListener
 * is attached to the enclosing scroll view. A broadcast receiver for the song-recommend action is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvivex.R;
import com.velvivex.adapter.SongSearchAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.model.PageIndicator;
import com.velvivex.util.BitmapDownloader;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.MyScrollView;
import com.velvivex.view.SongListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 有奖点歌首页，展示热门歌曲和不同的歌曲类别<br>
 */
public class SongHotActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	
	private ImageView bannerView;

	private SongHotRecomReceiver recomReceiver = null;
	private IntentFilter recomFilter = null;
	/**
	 * 歌曲推荐列表
	 */
	SongListView songListView;

	/**
	 * 滚动视图
	 */
	private MyScrollView scrollView;
	/**
	 * 滚动视图里面的主要部分
	 */
	LinearLayout contentLayout;
	
	private RelativeLayout channelLayout;

	/**
	 * 歌曲业务数据模型
	 */
	MusicApi3 songDataModel;

	List songs = new ArrayList();

	SongSearchAdapter adapter = null;

	/**
	 * 列表的底部View
	 */
	View footerView = null;

	/**
	 * 以页为单位进行加载
	 */
	int page = 0;

	/**
	 * 页面是否已经到达加载能力的尾部了
	 */
	boolean hasMore = true;

	Handler handler = new HotSongLoadHandler(this);

	PageIndicator banner;

	private void registerRecomReceiver() {
		recomReceiver = new SongHotRecomReceiver(this);
		recomFilter = new IntentFilter();
		recomFilter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(recomReceiver, recomFilter);
	}

	void bindViews() {
		backButton = (ImageButton) this.findViewById(R.id.btnBack);
		bannerView = (ImageView) this.findViewById(R.id.imvOrderPage);
		songListView = (SongListView) this.findViewById(R.id.lsvSongHot);
		scrollView = (MyScrollView) this.findViewById(R.id.scrHotSong);
		contentLayout = (LinearLayout) this.findViewById(R.id.linLayScroll);
		channelLayout = (RelativeLayout) this.findViewById(R.id.rlChannel);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.song_order_footer, null);
	}

	void adjustChannelLayout() {
		// Scales the channel row through DeviceUtil with the factor 0.363, so channelLayout must
		// already be bound by bindViews.
		channelLayout.setLayoutParams(DeviceUtil.getScaledLayoutParams(0.363F, channelLayout, this));
	}
	
	void bindListeners() {
		backButton.setOnClickListener(this);
		scrollView.setOnTouchListener(new ScrollLoadListener(this));
	}

	public void loadHotSongs() {
		HotSongLoadThread thread = new HotSongLoadThread(this);
		thread.startLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.song_hot);
		// A missing extra leaves banner null, and the banner load at the end of onCreate then
		// throws.
		banner = (PageIndicator) this.getIntent().getSerializableExtra("banner");
		songDataModel = new MusicApi3();
		bindViews();
		bindListeners();
		// The first load starts before the footer and the adapter are attached a few steps below.
		loadHotSongs();
		adjustChannelLayout();

		// The footer goes in before setAdapter because older ListView versions accept footers only
		// before an adapter is set.
		songListView.addFooterView(footerView);
		adapter = new SongSearchAdapter(this);
		// The adapter is handed the songs list field itself, not a copy.
		adapter.setItems(songs);
		songListView.setAdapter(adapter);

		registerRecomReceiver();
		
		// The banner hint is appended to a fixed base to form the image address loaded into
		// bannerView.
		BitmapDownloader.loadWithAnimation("http://files.example/"+banner.getHint(), bannerView, 5);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// This pairs with registerRecomReceiver in onCreate; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(recomReceiver);
	}

}
