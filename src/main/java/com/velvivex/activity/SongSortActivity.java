/*
 * Lists the songs of one category a page at a time; the category name comes from the launch extra
 * "classifyName" and also becomes the title. onCreate registers a receiver for a recommendation
 * action, starts the first SongSortLoadThread, then attaches a footer, a SongSortAdapter on the
 * shared items list, a scroll listener, this activity as the pull-to-refresh callback and an item
 * click listener. Paging state lives in pageIndex, canLoadMore and refreshing, which are
 * package-visible for the helpers that are handed this activity.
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
import com.velvivex.adapter.SongSortAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SongSortActivity extends Activity implements View.OnClickListener,
		Callback {

	private ImageButton backButton;

	private SortReceiver receiver = null;

	private IntentFilter filter = null;

	List items = new ArrayList();

	SongSortAdapter adapter = null;

	int pageIndex = 0;

	boolean canLoadMore = true;

	MyListView listView;

	View footerView = null;

	boolean refreshing = false;

	TextView titleText;

	String classifyName;

	MusicApi3 repository;

	private void registerSortReceiver() {
		receiver = new SortReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(receiver, filter);
	}

	/**
	 * Built by a field initializer, so the handler exists before onCreate starts the first load.
	 */
	Handler handler = new SongSortHandler(this);

	/**
	 * Pull-to-refresh callback. It restarts paging at the first page and marks the load as a refresh.
	 */
	@Override
	public void call() {
		refreshing = true;
		pageIndex = 0;
		loadData();
	}

	public void loadData() {
		new SongSortLoadThread(this).startLoading();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSortBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_sort);

		//添加activity
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerSortReceiver();
		classifyName = this.getIntent().getExtras().getString("classifyName");
		titleText = (TextView) findViewById(R.id.txtClassifyLoadBarName);
		backButton = (ImageButton) findViewById(R.id.btnSortBack);
		listView = (MyListView) findViewById(R.id.lsvSongsClassifyLoad);
		footerView = LayoutInflater.from(SongSortActivity.this).inflate(
				R.layout.song_order_footer, null);

		titleText.setText(classifyName);
		backButton.setOnClickListener(this);

		repository = new MusicApi3();
		// The first load starts before the adapter is set, but items already exists from field
		// initialization, so the load and the adapter share one list.
		loadData();
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		adapter = new SongSortAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new SongSortScrollListener(this));
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new SongSortItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(receiver);
	}

}
