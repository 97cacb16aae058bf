/*
 * Shows a paged list of other people's performances of one song, whose name comes from the launch
 * extra "songName". onCreate wires a MyListView with a footer row, an OtherSingAdapter on the
 * shared items list, a scroll listener and this activity as the pull-to-refresh callback, then
 * starts the first load. Every load goes through loadData, which runs an OtherSingLoadTask on this
 * activity. The paging fields pageIndex, canLoadMore and refreshing are package-visible, so the
 * helpers that are handed this activity can reach them.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.MusicApi;
import com.velvivex.adapter.OtherSingAdapter;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SongOtherSingActivity extends Activity implements
		View.OnClickListener, Callback {

	List items = new ArrayList();

	OtherSingAdapter adapter;

	int pageIndex = 0;

	boolean canLoadMore = true;

	boolean refreshing = false;

	MyListView listView;

	View footerView = null;

	String songName;

	MusicApi repository;

	private ImageButton backButton;

	@Override
	public void call() {
		// A pull-to-refresh reloads from page 0 and marks the load as a refresh.
		refreshing = true;
		pageIndex = 0;
		loadData();
	}

	/**
	 * Created by a field initializer, so it exists before onCreate starts the first load.
	 */
	Handler handler = new OtherSingHandler(this);

	public void loadData() {
		new OtherSingLoadTask(this).execute("");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSongOthersSingBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_other_sing);

		//添加activity
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);

		repository = new MusicApi();

		songName = getIntent().getExtras().getString("songName");
		listView = (MyListView) findViewById(R.id.lsvSongOtherSing);
		backButton = (ImageButton) findViewById(R.id.btnSongOthersSingBack);
		backButton.setOnClickListener(this);

		footerView = LayoutInflater.from(SongOtherSingActivity.this).inflate(
				R.layout.song_order_footer, null);
		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		listView.addFooterView(footerView);

		adapter = new OtherSingAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new OtherSingScrollListener(this));
		listView.setonRefreshListener(this);
		
		loadData();
	}

}
