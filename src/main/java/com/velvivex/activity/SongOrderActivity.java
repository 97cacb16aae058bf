/*
 * Shows the song-ordering home screen: a paged banner of recommended songs with dot indicators, a
 * scrolling recommendation list, shortcuts to the category, singer, chorus and local-song screens,
 * and a search popup. onCreate binds views and listeners, starts loading, attaches the list and
 * pager adapters, then runs OrderPagesTask. Loading and most UI updates happen in helper classes
 * that receive this activity and use its package-private fields, such as songList, currentPage and
 * pageIndicators. call() is the refresh hook that restarts loading from page 0.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RecommendSongAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.model.PageIndicator;
import com.velvivex.popup.SongSearchPopup;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.Callback;
import com.velvivex.view.MyScrollView;
import com.velvivex.view.SongListView;

import java.util.ArrayList;
import java.util.List;

public class SongOrderActivity extends Activity implements View.OnClickListener, Callback {

	private ImageView chorusView; // 合唱跳到合唱排行榜界面
	private ImageView categoryView; // 按分类
	private ImageView singerSortView; // 按歌手
	private ImageView localSongView; // 本地曲库
	ViewPager songViewPager; // 推荐歌曲滚动区域
	private ImageButton backButton; // 点击退出该界面返回上一级界面
	private ImageButton searchButton; // 搜索键
	private Button searchSubmitButton; // 提交搜索结果
	private EditText songNameEdit; // 关键字或歌曲名填写框

	SongListView songListView;
	private MyScrollView scrollView;
	LinearLayout scrollContent;
	LinearLayout viewGroupLayout;
	RecommendSongAdapter songAdapter;
	LayoutInflater layoutInflater;
	List pageViews;
	OrderPagerAdapter songPagerAdapter;
	List pendingSongs;
	MusicApi3 dataStore;
	private SongRecomReceiver songRecomReceiver = null;
	private IntentFilter receiverFilter = null;
	/**
	 * This is the list given to songAdapter in onCreate.
	 */
	List songList = new ArrayList();
	List pageIndicators;

	/**
	 * Loading page counter; call() resets it to 0 before a refresh.
	 */
	int currentPage = 0;
	boolean isLoaded = true;

	View footerView = null;

	boolean isRefreshing = false;

	/**
	 * False between onPause and the next onResume.
	 */
	boolean isResumed = true;

	int bannerIndex = 0;
	
	ImageView orderPageView;
	
	int currentTab = 1;

	boolean isSearchShown = false;

	private ImageView pageBgView;

	PageIndicator bannerInfo;

	RelativeLayout channelLayout;

	private SongSearchPopup searchPopup;

	private View.OnClickListener searchPopupListener = new OrderClickListener(this);

	/**
	 * Registered once in onCreate and unregistered in onDestroy, so the receiver still gets
	 * broadcasts while the screen is paused.
	 */
	private void registerRecomReceiver() {
		songRecomReceiver = new SongRecomReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(songRecomReceiver, receiverFilter);
	}

	@Override
	public void call() {
		isRefreshing = true;
		currentPage = 0;

		loadSongs();
	}

	/**
	 * pageIndicators holds ImageViews. With index 2 and four dots, dot 2 gets the current-page
	 * image and dots 0, 1 and 3 the other-page image; an index outside the list leaves every dot
	 * in the other-page state.
	 */
	public void highlightPage(int index) {
		for (int i = 0; i < pageIndicators.size(); i++) {
			if (index == i) {
				((ImageView) pageIndicators.get(i)).setBackgroundResource(R.drawable.piccontroller_currentpage);
			} else {
				((ImageView) pageIndicators.get(i)).setBackgroundResource(R.drawable.piccontroller_otherpage);
			}
		}
	}

	Handler orderHandler = new OrderResultHandler(this);

	// Bind views
	public void bindViews() {
		chorusView = (ImageView) findViewById(R.id.imvChorusGo);
		categoryView = (ImageView) findViewById(R.id.imvOrderByCatgy);
		singerSortView = (ImageView) findViewById(R.id.imvOrderBySinger);
		localSongView = (ImageView) findViewById(R.id.imvSongsLocalSong);
		songViewPager = (ViewPager) findViewById(R.id.vpSongOrder);
		backButton = (ImageButton) findViewById(R.id.btnSongBack);
		searchButton = (ImageButton) findViewById(R.id.btnSongSearch);
		searchSubmitButton = (Button) findViewById(R.id.btnSongOrderSearch);
		songNameEdit = (EditText) findViewById(R.id.edtSongName);
		songListView = (SongListView) findViewById(R.id.lsvSongOrder);
		scrollView = (MyScrollView) findViewById(R.id.scrViewSongOrder);
		scrollContent = (LinearLayout) findViewById(R.id.linLayScroll);
		viewGroupLayout = (LinearLayout) findViewById(R.id.linLayViewGroup);
		pageBgView = (ImageView) findViewById(R.id.imvOrderPageBg);
		channelLayout = (RelativeLayout) findViewById(R.id.rlChannel);

	}

	/**
	 * Resizes the channel layout by the 0.363 factor through DeviceUtil. It needs bindViews to
	 * have run, because channelLayout is unset before that.
	 */
	public void scaleChannelLayout() {
		ViewGroup.LayoutParams sizeParams = DeviceUtil.scaleLayoutParams(0.363f, channelLayout, this);
		channelLayout.setLayoutParams(sizeParams);
	}

	// Bind listeners
	public void bindListeners() {
		backButton.setOnClickListener(this);
		chorusView.setOnClickListener(this);
		categoryView.setOnClickListener(this);
		singerSortView.setOnClickListener(this);
		localSongView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchSubmitButton.setOnClickListener(this);
		songViewPager.setOnClickListener(this);
		channelLayout.setOnClickListener(this);

		songListView.setOnItemClickListener(new OrderItemClickListener(this));
		scrollView.setOnTouchListener(new OrderTouchListener(this));

	}

	void bindPageListener() {
		songViewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	// 加载歌曲
	public void loadSongs() {
		// Loading runs in OrderLoadThread, which receives this activity.
		new OrderLoadThread(this).startLoading();
	}

	// 点击图片标题跳到子界面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击退出界面返回上一级界面
		case R.id.btnSongBack:
			this.finish();
			break;
		// Both the banner background and the banner image open the hot-songs screen, passing
		// whatever bannerInfo currently holds.
		case R.id.imvOrderPageBg:
		case R.id.imvOrderPage:
			Intent hotIntent = new Intent(this, SongHotActivity.class);
			hotIntent.putExtra("banner", bannerInfo);
			startActivity(hotIntent);
			break;
		// 搜索
		case R.id.btnSongSearch:
			searchPopup = new SongSearchPopup(this, searchPopupListener);
			searchPopup.showAtLocation((View) this.findViewById(R.id.relaSongSelectPop), Gravity.TOP
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			InputMethodManager imm = (InputMethodManager) searchButton.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard so it appears together with the popup.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btnSongOrderSearch:
			// Only the exact empty string is rejected; text made of spaces goes on to the search
			// screen.
			if (songNameEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(this, SongSearchActivity.class);
				i.putExtra("songName", songNameEdit.getText().toString());
				startActivity(i);
			}
			break;
		// 点击分类
		case R.id.imvOrderByCatgy:
			Intent intent1 = new Intent(this, SongSortListActivity.class);
			startActivity(intent1);
			break;
		// 点击歌手
		case R.id.imvOrderBySinger:
			Intent intent2 = new Intent(this, SingerSortActivity.class);
			startActivity(intent2);
			break;
		// 点击合唱
		case R.id.imvChorusGo:
			Intent intent3 = new Intent(this, SongTogetherListActivity.class);
			startActivity(intent3);
			break;
		// 本地点歌
		case R.id.imvSongsLocalSong:
			Intent intent4 = new Intent(this, SongLocalActivity.class);
			startActivity(intent4);
			break;
		}
	}

	// 初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_order);
		dataStore = new MusicApi3();
		pendingSongs = new ArrayList();
		pageIndicators = new ArrayList();

		BaseActivity.runningActivities.add(this); // Add instance to activity stack
		ActivityStack.getInstance().addActivity(this);

		registerRecomReceiver();

		layoutInflater = LayoutInflater.from(this);
		footerView = layoutInflater.inflate(R.layout.song_order_footer, null);

		// bindViews must come first, because bindListeners and scaleChannelLayout use the views it
		// assigns.
		bindViews();
		bindListeners();
		// Loading starts before the list adapter is attached just below.
		loadSongs();
		scaleChannelLayout();

		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		songListView.addFooterView(footerView);
		songAdapter = new RecommendSongAdapter(this);
		songAdapter.setSongs(songList);
		songListView.setAdapter(songAdapter);

		songPagerAdapter = new OrderPagerAdapter(this);
		songViewPager.setAdapter(songPagerAdapter);

		songViewPager.setCurrentItem(0);
		bindPageListener();

		// The empty string is the task's only argument.
		new OrderPagesTask(this).execute("");
	}

	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(songRecomReceiver);
	}

	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	protected void onResume() {
		super.onResume();
		isResumed = true;

		// Redraws the list on return so changes made while the screen was hidden appear.
		songAdapter.notifyDataSetChanged();
	}
}
