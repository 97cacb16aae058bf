/*
 * Shows a playlist screen with two pages in a ViewPager. Page 0 holds albumListView over albumData
 * with PlayListAdapter, and page 1 holds albumOfMeListView over albumOfMeData with
 * PlayListCollectAdapter. The two tab buttons restyle each other and move the pager. The play-mode
 * button cycles a mode through 0, 1 and 2, stores it through MusicPreferences and broadcasts it.
 * On create the network load runs only for a logged-in user, while the local load always runs. The
 * handlers, listeners, tasks and pager adapter each receive this activity as their only
 * constructor argument.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.PlayListAdapter;
import com.velvivex.adapter.PlayListCollectAdapter;
import com.velvivex.api.CollectApi;
import com.velvivex.api.PlayListDao;
import com.velvivex.application.MyApplication;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.MusicPreferences;
import com.velvivex.util.UserPrefs;
import com.velvivex.service.MusicPlayerService;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends Activity implements View.OnClickListener, Callback {
	private Button backButton;
	Button allSongButton;
	Button favoriteSongButton;
	private Button playModeButton;
	private LinearLayout topHeadLayout;

	ViewPager viewPager;
	private PlayListPagerAdapter pagerAdapter;
	List<View> pageViews;

	MyListView albumListView;
	MyListView albumOfMeListView;
	PlayListAdapter albumAdapter;
	PlayListCollectAdapter albumOfMeAdapter;
	List albumOfMeData = new ArrayList();
	List albumData = new ArrayList();
	CollectApi songCache = new CollectApi();
	PlayListDao activityHelper;
	LayoutInflater inflater;
	UserProfile2 userInfo;
	private String userName;
	int userIndex;
	/**
	 * call() changes needReload and offset (below) just before a pull-to-refresh reload:
	 * needReload becomes true and offset goes back to 0.
	 */
	boolean needReload = false;
	boolean loaded = false;
	int pageIndex = 0;
	int selectedIndex = 0;
	boolean enabled = true;
	private int offset = 0;
	int songCount = 0;
	Context context;
	Intent intent;

	int playMode = 0;
	MusicPlayerService musicService = new MusicPlayerService();
	MusicPreferences playModeManager;

	/**
	 * Both handlers are created during field initialisation, before onCreate, so they exist before
	 * any load task is started.
	 */
	Handler songHandler = new PlayListRefreshHandler(this);
	Handler albumHandler = new PlayListFavoriteHandler(this);

	/**
	 * Must run after onCreate has assigned viewPager and both list views, because it dereferences
	 * each of them; each list gets its own click and long-click listener.
	 */
	private void bindListeners() {
		viewPager.setOnPageChangeListener(new PlayListPageChangeListener(this));
		albumListView.setOnItemClickListener(new PlayListItemClickListener(this));
		albumListView.setOnItemLongClickListener(new PlayListItemLongClickListener(this));
		albumOfMeListView.setOnItemClickListener(new PlayListPlayClickListener(this));
		albumOfMeListView.setOnItemLongClickListener(new PlayListCollectLongClickListener(this));
	}

	/**
	 * 刷新
	 */
	@Override
	public void call() {
		// This activity is registered in onCreate as the refresh callback of albumOfMeListView, so
		// pulling the page-1 list lands here; loadAlbums then runs with offset back at 0.
		needReload = true;
		offset = 0;
		loadAlbums();
	}

	/**
	 * 载入数据网络
	 * 
	 */
	public void loadAlbums() {
		// A new task object is built on every call, so each refresh gets its own task; the empty
		// string is its only argument.
		new PlayListNetworkLoadTask(this).execute("");
	}

	/**
	 * 载入数据本地
	 */
	public void loadFavorites() {
		// Unlike loadAlbums, onCreate calls this whether or not the user is logged in.
		new PlayListLocalLoadTask(this).execute("");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnPlayMode:// 播放模式（顺序，随机，单曲）
			// Cycles 0 → 1 → 2 → 0. From 2 the increment gives 3, which falls into the else branch
			// and is reset to 0 with the repeat icon; 1 shows the random icon and 2 the single
			// icon.
			playMode++;
			if (playMode == 1) {
				playModeButton.setBackgroundResource(R.drawable.btn_play_mode_random);
			} else if (playMode == 2) {
				playModeButton.setBackgroundResource(R.drawable.btn_play_mode_only);
			} else {
				playMode = 0;
				playModeButton.setBackgroundResource(R.drawable.btn_play_mode_repeat);
			}
			// The mode is stored first and then broadcast with the play_mode extra; the same
			// Intent field is reused on every click, so its action and extra are simply
			// overwritten.
			playModeManager.setPlayMode(context, playMode);
			intent.setAction("com.valriro.action.PALY_MODE");
			intent.putExtra("play_mode", playMode);
			sendBroadcast(intent);
			break;
		case R.id.btnAllSong:

			// Selecting the all-songs tab swaps both buttons' backgrounds and text colours and
			// shows pager page 0; the favourite tab below mirrors this for page 1.
			allSongButton.setBackgroundResource(R.drawable.playlist_all_song_selected);
			favoriteSongButton.setBackgroundResource(R.drawable.playlist_favorite_song_unselected);
			allSongButton.setTextColor(getResources().getColor(R.color.white));
			favoriteSongButton.setTextColor(getResources().getColor(R.color.song_order_navbar));
			viewPager.setCurrentItem(0);

			break;
		case R.id.btnFovoriteSong:
			allSongButton.setBackgroundResource(R.drawable.playlist_all_song_unselected);
			favoriteSongButton.setBackgroundResource(R.drawable.playlist_favorite_song_selected);
			allSongButton.setTextColor(getResources().getColor(R.color.song_order_navbar));
			favoriteSongButton.setTextColor(getResources().getColor(R.color.white));
			viewPager.setCurrentItem(1);
			break;
		case R.id.linLayTopHead:
			// Tapping the top header asks for confirmation before clearing; the cancel button has
			// no listener, so it only dismisses the dialog, and the clearing is left to
			// PlayListClearDialogListener.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setMessage("确定清空列表！").setNegativeButton("取消", null)
					.setPositiveButton("确定", new PlayListClearDialogListener(this)).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_list);
		// Joins the shared BaseActivity.runningActivities collection even though this class
		// extends Activity directly.
		BaseActivity.runningActivities.add(this);
		activityHelper = new PlayListDao(this);// 查询数据库

		// userIndex and userName are copied from the stored profile once, at creation.
		userInfo = UserPrefs.loadUser(this);
		userIndex = userInfo.getUserIndex();
		userName = userInfo.getUserName();

		context = this;
		intent = new Intent();
		// Uses the application-wide MyApplication.playerManager rather than a new instance, so
		// mode reads and writes here go through that shared object.
		playModeManager = MyApplication.playerManager;

		backButton = (Button) findViewById(R.id.btnBack);
		allSongButton = (Button) findViewById(R.id.btnAllSong);
		favoriteSongButton = (Button) findViewById(R.id.btnFovoriteSong);
		playModeButton = (Button) findViewById(R.id.btnPlayMode);
		topHeadLayout = (LinearLayout) findViewById(R.id.linLayTopHead);
		backButton.setOnClickListener(this);
		allSongButton.setOnClickListener(this);
		favoriteSongButton.setOnClickListener(this);
		playModeButton.setOnClickListener(this);
		topHeadLayout.setOnClickListener(this);
		inflater = LayoutInflater.from(this);

		viewPager = (ViewPager) findViewById(R.id.viewPagerCenter);
		pageViews = new ArrayList();
		// The page order fixes the indexes used below and by the tab buttons: 0 is the album
		// layout and 1 the album-of-me layout.
		pageViews.add(inflater.inflate(R.layout.play_list_album, null));
		pageViews.add(inflater.inflate(R.layout.play_list_album_of_me, null));

		// The list views live inside the inflated pages, not in the activity layout, so each is
		// looked up on its own page view.
		albumOfMeListView = (MyListView) ((View) pageViews.get(1)).findViewById(R.id.lsvListAlbumOfMe);
		albumListView = (MyListView) ((View) pageViews.get(0)).findViewById(R.id.lsvListAlbum);

		albumOfMeAdapter = new PlayListCollectAdapter(this);
		albumOfMeAdapter.setItems(albumOfMeData);
		albumOfMeListView.setAdapter(albumOfMeAdapter);
		// The page-1 list uses this activity, through call(), as its refresh callback, while page
		// 0 uses a separate PlayListRefreshListener.
		albumOfMeListView.setonRefreshListener(this);

		albumAdapter = new PlayListAdapter(this);
		albumAdapter.setSongs(albumData);
		albumListView.setAdapter(albumAdapter);
		albumListView.setonRefreshListener(new PlayListRefreshListener(this));

		pagerAdapter = new PlayListPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		bindListeners();
		// Network loading needs a logged-in user; the local load on the next line runs either way.
		if (DialogHelper.isLoggedIn(context)) {
			loadAlbums();
		}
		loadFavorites();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the stored mode on every resume and picks its icon; any value other than 0 or 1
		// shows the single-song icon.
		playMode = playModeManager.getPlayMode(context);
		if (playMode == 0) {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_repeat);
		} else if (playMode == 1) {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_random);
		} else {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_only);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Uses the same mapping as onResume. Android calls onStart before onResume each time the
		// screen becomes visible, so the icon is set from the stored mode in both steps.
		playMode = playModeManager.getPlayMode(context);
		if (playMode == 0) {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_repeat);
		} else if (playMode == 1) {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_random);
		} else {
			playModeButton.setBackgroundResource(R.drawable.btn_play_mode_only);
		}
	}

}
