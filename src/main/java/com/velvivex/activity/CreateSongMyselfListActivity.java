/*
 * Lists self-written songs under two tabs, this week's hot songs and the newest songs, with one
 * cached list for each tab. onCreate shows the hot tab and starts CreateSongLoadThread for type
 * "1". Later tab clicks either reuse the cached list or start a load for that tab's type. A
 * sliding bar under the tabs is moved with AnimationUtil by one tab width, measured from the hot
 * tab's on-screen width. Scroll, pull-to-refresh, layout and the handler all get this activity, so
 * the list state, page indexes, loading flag and tab width are shared with them.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.adapter.WeekFocusAdapter;
import com.velvivex.api.OriginalListApi;
import com.velvivex.util.AnimationUtil;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CreateSongMyselfListActivity extends Activity implements View.OnClickListener{
    
	WeekFocusAdapter adapter;
	MyListView listView;
	
	/**
	 * Both lists start empty; an empty list is the signal for a tab click to fetch data instead of
	 * showing the cache.
	 */
	List fireSongs = new ArrayList();    //本周热门歌曲
	List newSongs = new ArrayList();     //最新歌曲
	
	OriginalListApi songRepository;      //创作歌手数据仓库
	
	int firePage = 0;                    //热门页页面索引 
	int newPage = 0;                     //最新页页面索引
	/**
	 * 1 while the hot tab is selected and 2 while the newest tab is selected.
	 */
	int currentTab = 1;                  //当前页 1.本周热门,2.最新歌曲
	
	private TextView newTab;
	private Button uploadButton;
	private Button backButton;
	ImageView barIcon;    //滑动游标
	/**
	 * The bar's current x offset in pixels: 0 under the hot tab and tabWidth under the newest tab.
	 * Each animation starts from this value.
	 */
	int barPosition;      //滑动游标位置
	boolean loading = false;     //是否正在加载数据
	int tabWidth = 0;     //选项卡宽度
	TextView fireTab;
	/**
	 * 绑定事件监听器
	 */
	public void bindListeners() {
		fireTab.setOnClickListener(CreateSongMyselfListActivity.this);
		newTab.setOnClickListener(CreateSongMyselfListActivity.this);
		uploadButton.setOnClickListener(CreateSongMyselfListActivity.this);
		backButton.setOnClickListener(CreateSongMyselfListActivity.this);
		listView.setOnScrollListener(new CreateSongScrollListener(this));
		listView.setonRefreshListener(new CreateSongRefreshListener(this));
	}
	
	/**
	 * 加载歌曲
	 */
	public void loadSongs(String type){
		// Each call starts a new thread; the type "1" or "2" selects the hot or newest list.
		CreateSongLoadThread csl = new CreateSongLoadThread(
				CreateSongMyselfListActivity.this, type);
		csl.start();
	}

	/**
	 * 初始化滑动游标位置
	 */
	public void initBarPosition(){
		// Waits for a layout pass before measuring, because the tab's width is still 0 until the
		// view has been laid out.
		fireTab.getViewTreeObserver().addOnGlobalLayoutListener(new CreateSongLayoutListener(this));  //在获取fireTab的大小之后执行此监听器
	}
	
	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		// Measured again on every click. A 160-pixel tab gives tabWidth 163, so switching to the
		// newest tab slides the bar from 0 to 163.
		tabWidth = (findViewById(R.id.txtLastFire).getWidth()+3);  //获取每个Tab的宽度
		int cBarUnselected = getResources().getColor(R.color.create_song_list_bar_unselected);
		int cBarSelected = getResources().getColor(R.color.create_song_list_bar_selected);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnUploadCreateSong:
			Intent uploadIntent = new Intent(CreateSongMyselfListActivity.this,CreateSongMyselfActivity.class);
			startActivity(uploadIntent);
			break;
		case R.id.txtLastFire:    //点击本周热门按钮
			// A tab with nothing cached loads from the server; otherwise the adapter is pointed at
			// the cached list and redrawn without a request.
			if (fireSongs.size() == 0) {
				loadSongs("1");
			}else {
				adapter.setMusicList(fireSongs);
				adapter.notifyDataSetChanged();
			}
			currentTab = 1;
			// Slides the bar from where it is now back to 0, and barPosition is then updated so
			// the next animation starts from there.
			AnimationUtil.startTranslateAnimation(barIcon, barPosition, 0, 0, 0);	
			barPosition = 0;
			fireTab.setTextColor(cBarSelected);
			newTab.setTextColor(cBarUnselected);
			break;
		case R.id.txtLastNew:    //点击最新歌曲按钮
			if (newSongs.size() == 0) {
				loadSongs("2");
			}else {
				adapter.setMusicList(newSongs);
				adapter.notifyDataSetChanged();
			}
			currentTab = 2;
			AnimationUtil.startTranslateAnimation(barIcon, barPosition,
					tabWidth * 1, 0, 0);
			barPosition = tabWidth * 1;
			fireTab.setTextColor(cBarUnselected);
			newTab.setTextColor(cBarSelected);
			break;
		default:
			break;
		}
	}
	
	Handler handler = new CreateSongMyselfListHandler(CreateSongMyselfListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_song_myself_list);
		
		songRepository = new OriginalListApi();
		listView = (MyListView) findViewById(R.id.lsvCreateSongList);    //歌曲列表
		fireTab = (TextView) findViewById(R.id.txtLastFire);             //本周热门
		newTab = (TextView) findViewById(R.id.txtLastNew);               //最新歌曲
		uploadButton = (Button) findViewById(R.id.btnUploadCreateSong);  //上传按钮
		backButton = (Button) findViewById(R.id.btnBack);
		barIcon = (ImageView) findViewById(R.id.imvTopBar);              //滑动游标
		
		// The adapter starts on fireSongs, which matches the hot tab being selected by default and
		// loaded on the next line.
		adapter = new WeekFocusAdapter(this, fireSongs, listView, false);
		listView.setAdapter(adapter);
		loadSongs("1");           //加载本周热门歌曲
		bindListeners();
		
		initBarPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
