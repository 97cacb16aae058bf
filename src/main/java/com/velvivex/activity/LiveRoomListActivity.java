/*
 * Lists live rooms page by page with pull-to-refresh. LiveRoomLoadTask does each load. The two
 * handlers and the scroll listener are built around this activity so they can reach its paging
 * state. page is the next row offset, refreshing marks a reload from row 0, and roomList is the
 * list handed to the adapter.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.LiveRoomAdapter;
import com.velvivex.api.LiveRoomApi;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * 类名称：LiveRoomListActivity 功能：直播房间列表，点击房间登录聊天服务器后进入直播间
 ********************************************************************************/
public class LiveRoomListActivity extends Activity implements View.OnClickListener, Callback {
	// 获取网络数据服务类
	LiveRoomApi liveRoomService = new LiveRoomApi();

	// 返回按钮
	private ImageButton backButton;
	// 房间列表
	MyListView listView;
	// 加载进度条
	ProgressBar progressBar;
	// 登录聊天服务器的对话框
	ProgressDialog progressDialog;

	// 列表适配器
	LiveRoomAdapter adapter;
	// 所有直播房间
	List roomList = new ArrayList();
	// 下一次加载的起始行
	int page = 0;
	// 是否刷新
	boolean refreshing = false;

	// 列表数据处理
	Handler listHandler = new LiveRoomDataHandler(this);
	// 进入房间（登录、启动服务、打开直播间）处理
	Handler progressHandler = new LiveRoomProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_room_list);
		BaseActivity.runningActivities.add(LiveRoomListActivity.this);

		backButton = (ImageButton) findViewById(R.id.live_room_list_back);
		listView = (MyListView) findViewById(R.id.live_room_list);
		progressBar = (ProgressBar) findViewById(R.id.live_room_list_progress);

		backButton.setOnClickListener(this);

		adapter = new LiveRoomAdapter(this, listView, progressHandler);
		adapter.setItems(roomList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LiveRoomScrollListener(this));
		listView.setonRefreshListener(this);

		// The list stays hidden behind the progress bar while the first page loads.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadRemote();
	}

	/*
	 * 加载第 page 行起的房间
	 */
	void loadRemote() {
		// A new task is made for each call, because an AsyncTask instance can execute only once.
		new LiveRoomLoadTask(this).execute();
	}

	/*
	 * 下拉刷新：从第一页重新加载
	 */
	@Override
	public void call() {
		// refreshing is set before the load so its result can be told apart from a next-page
		// append; page 0 restarts at the first row.
		refreshing = true;
		page = 0;
		loadRemote();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_room_list_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// An open login dialog is cancelled so that it is not left attached to a window that is
		// going away.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		// Removes the entry that onCreate added.
		BaseActivity.runningActivities.remove(LiveRoomListActivity.this);
		super.onDestroy();
	}
}
