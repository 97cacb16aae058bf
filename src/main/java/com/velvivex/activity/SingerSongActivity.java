/*
 * Shows the songs of one singer, whose name arrives as the "singerName" intent extra, in a list
 * with a footer view that loads in pages. onCreate registers a broadcast receiver for the
 * song-recommend action, binds the views and connects an adapter to the songs list. It then starts
 * the first load on a SingerSongLoadThread. Pull-to-refresh through call() and a
 * LoadMoreScrollListener start further loads, and handler, page, hasMore and refreshing are
 * package-visible fields next to the helper classes that receive this activity. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SingerSongAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手歌曲列表界面，给定某个歌手的名字，展示歌手名下的歌曲<br>
 */
public class SingerSongActivity extends Activity implements View.OnClickListener,Callback {

	private ImageButton backButton;
	private TextView singerNameView;
	private SingerSongRecomReceiver recomReceiver = null;
	private IntentFilter recomFilter = null;
	/**
	 * 歌曲列表控件
	 */
	MyListView songListView;

	/**
	 * 来自歌曲模块的歌手界面的歌手查询字符串
	 */
	String singerName;

	/**
	 * 歌曲数据模型类
	 */
	MusicApi3 songDataModel;

	List songs = new ArrayList();

	SingerSongAdapter adapter = null;

	/**
	 * 以页为单位加载歌曲
	 */
	int page = 0;

	/**
	 * 表示是否还有更多的歌数据可加载
	 */
	boolean hasMore = true;

	/**
	 * 列表尾部的View
	 */
	View footerView = null;

	/**
	 * 标记列表状态，是否处于刷新状态
	 */
	boolean refreshing = false;

	Handler handler = new SingerSongHandler(this);

	/**
	 * Builds the receiver and a one-action filter and registers them; onDestroy unregisters
	 * recomReceiver unconditionally, so this must have run first.
	 */
	private void registerRecomReceiver() {
		recomReceiver = new SingerSongRecomReceiver(this);
		recomFilter = new IntentFilter();
		recomFilter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(recomReceiver, recomFilter);
	}

	@Override
	public void call() {
		// Pull-to-refresh restarts paging at page 0 and marks the list as refreshing before it
		// starts a load.
		page = 0;
		refreshing = true;

		loadSongs();
	}

	public void loadSongs() {
		SingerSongLoadThread thread = new SingerSongLoadThread(this);
		thread.startAsync();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnSongSingerLoadBack :
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerRecomReceiver();
		setContentView(R.layout.singer_song);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		singerNameView = (TextView) this.findViewById(R.id.txtSingerLoadBarName);
		backButton = (ImageButton) this.findViewById(R.id.btnSongSingerLoadBack);
		songListView = (MyListView) this.findViewById(R.id.lsvSongsSingerLoad);
		footerView = LayoutInflater.from(this)
				.inflate(R.layout.song_order_footer, null);

		backButton.setOnClickListener(this);
		// getExtras() is dereferenced directly, so starting this screen without extras throws
		// here.
		singerName = getIntent().getExtras().getString("singerName");
		singerNameView.setText(singerName);
		songDataModel = new MusicApi3();

		page = 0;

		// The footer is added before setAdapter because ListView on older platform versions only
		// accepts footers added before an adapter is set.
		songListView.addFooterView(footerView);
		adapter = new SingerSongAdapter(this);
		// The adapter is given the songs list field itself, which is still empty at this point.
		adapter.setSongs(songs);
		songListView.setAdapter(adapter);
		songListView.setOnScrollListener(new LoadMoreScrollListener(this));
		songListView.setonRefreshListener(this);
		loadSongs();
		songListView.setOnItemClickListener(new NoOpItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(recomReceiver);
	}
}
