/*
 * Lists a user's private music in a pull-to-refresh list, loading the first page on a background
 * thread both when the activity is created and each time it restarts. The user id comes from the
 * launching Intent. A header pull posts a one-second runnable and a footer pull a 1.2-second
 * load-more check, while taps and long presses on list items go to their own listeners. The helper
 * classes receive the activity and work on its package-visible paging fields and musicList.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.PrivateMusicAdapter;
import com.velvivex.api.MusicApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MePrivateMusicActivity extends Activity implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener{
	private ImageButton backButton;
	List musicList=new ArrayList();
	ListView musicListView;
	LinearLayout noDataLayout;
	int pageNumber;
	int userId;
	PrivateMusicAdapter musicAdapter;
	MusicApi musicService=new MusicApi();
	/**
	 * Two separate MusicApi instances are kept, one for the music list and one for playlist calls.
	 */
	MusicApi playlistService=new MusicApi();
	String userName;
	PullToRefreshView refreshView;
	TextView updatedAtView;
	/**
	 * Paging counters shared with the loader threads, where pageSize is a page length of 20.
	 */
	int pageOffset = 0;
	int pageSize = 20;
	int pageStart = 0;
	int pageCount = 0;
	/**
	 * A PrivateMusicMessageHandler subclass built on the thread that creates the activity, so its
	 * messages are handled there.
	 */
	Handler messageHandler =new PrivateMusicMessageHandler(this);
	int currentMusicId=-1;

	public void initViews(){
		backButton=(ImageButton)findViewById(R.id.ibMPMBack);
		musicListView=(ListView) findViewById(R.id.lvPrivateMusic);
		noDataLayout=(LinearLayout) findViewById(R.id.llPMPNotDate);
		backButton.setOnClickListener(this);
		//获得更新时间label
		updatedAtView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		refreshView = (PullToRefreshView) findViewById(R.id.prPrivateMusicview);
		// 设置监听器
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		musicListView.setOnItemClickListener(new PrivateMusicItemClickListener(this));
		musicListView.setOnItemLongClickListener(new PrivateMusicItemLongClickListener(this));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshTimeRunnable(this), 1000);
	}

	public void initData(){
		// Falls back to -1 when the Intent has no userId extra.
		userId=getIntent().getIntExtra("userId", -1);
		DialogHelper.showProgress(this, false);
		LoadFirstPageThread firstPageThread=new LoadFirstPageThread(this);
		firstPageThread.start();

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadMoreCheckRunnable(this), 1200);
	}

	@Override
	public void onClick(View v) {
		if(v==backButton){
				// Resets the paging counters to their start values before the activity closes.
				pageStart = 0;
				pageSize = 20;
				pageCount = 0;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_privatemusic);
		BaseActivity.runningActivities.add(this);  //add every newly created activity to list
		BaseApplication.getInstance().addActivity(this);//added for exit
		initViews();
		initData();
	}

	@Override
	protected void onRestart() {
		// Each return to this activity from a stopped state shows the progress dialog and loads
		// the first page again, in addition to the load started by initData in onCreate.
		DialogHelper.showProgress(this, false);
		LoadFirstPageThread firstPageThread=new LoadFirstPageThread(this);
		firstPageThread.start();
		super.onRestart();
	}

}
