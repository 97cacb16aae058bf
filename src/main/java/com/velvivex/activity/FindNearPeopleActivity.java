/*
 * Lists people near the user, with pull-to-refresh paging. onCreate registers the activity in two
 * running-activity lists, and initViews wires the back button, item clicks and both refresh
 * listeners. readIntentExtras then takes the coordinates and user id from the intent, shows a
 * progress dialog and starts the first-page thread. Pull gestures post delayed refresh or
 * load-more tasks, and the page fields and peopleList are package-visible so those helper classes
 * can read and update them. onDestroy stops the location client when one is set.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.NearPeopleAdapter;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.LocationApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.LocationHelper;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

// 附近的人
public class FindNearPeopleActivity extends Activity implements View.OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	private ImageButton backButton;
	ListView listView;
	LinearLayout noDataLayout; // 无数据
	NearPeopleAdapter adapter;
	PullToRefreshView refreshView; // 可下拉刷新的图景
	TextView updatedAtText; // 上次更新时间

	double longitude; // 用户当前经度
	double latitude; // 用户当前纬度

	LocationApi nearPeopleLoader = new LocationApi(); // 加载器--附近的人
	private FriendshipApi locationLoader = new FriendshipApi();
	int userId; // 当前用户id
	/**
	 * Paging state shared with the first-page, refresh and load-more helpers; the back button
	 * resets it to these same starting values.
	 */
	int pageStart = 0;
	int pageSize = 20;
	int pageIndex = 0;
	List<com.velvivex.model.BookNote> peopleList = new ArrayList<com.velvivex.model.BookNote>();

	private int currentState = 0;
	private String currentKeyword = "";
	private double lastLongitude = 0;
	private double lastLatitude = 0;
	private LocationClient locationClient;

	/**
	 * A Handler built with a Callback dispatches its messages to NearPeopleMessageHandler on the
	 * looper of the thread that creates the activity.
	 */
	Handler locationHandler = new Handler(
		new NearPeopleMessageHandler(this));

	private void readIntentExtras() {
		Intent i = this.getIntent();
		// Missing coordinates read as 0.0, and a missing user id reads as -1.
		longitude = i.getDoubleExtra("jd", 0); // 经度
		latitude = i.getDoubleExtra("wd", 0); // 纬度
		userId = i.getIntExtra("userId", -1); // 当前登录用户id
		LocationHelper.init(FindNearPeopleActivity.this);

		// 加载数据
		DialogHelper.showProgress(this, false);
		// The first page loads off the main thread. initViews ran earlier in onCreate, so the list
		// and no-data views exist before this thread starts.
		new NearPeopleFirstPageThread(this).start();
	}

	// -------------------------------------------------------------------------
	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.btFNPBack);
		listView = (ListView) this.findViewById(R.id.lvFNPUsers);
		noDataLayout = (LinearLayout) this.findViewById(R.id.llFNPNotDate);
		updatedAtText = (TextView) this
				.findViewById(R.id.pull_to_refresh_updated_at);

		// 可下拉刷新的图景
		refreshView = (PullToRefreshView) this.findViewById(R.id.prFNPUsers);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		backButton.setOnClickListener(this);

		// 条目点击事件监听器
		listView.setOnItemClickListener(new NearPeopleItemClickListener(this));
	}

	// -------------------------------------------------------------------------
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// View.postDelayed runs the task on the main thread after 1000 ms. Pull-down posts the
		// Refresh task.
		refreshView.postDelayed(new NearPeopleRefreshRunnable(this), 1000);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up posts the LoadMore task after 1200 ms.
		refreshView.postDelayed(new NearPeopleLoadMoreRunnable(this), 1200);
	}

	// -------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		// Compares references: backButton is the only view here that registers this listener.
		if (v == backButton) {
			// 数据恢复默认值--返回前一页面时，需要下次进入还是数据加载
			pageStart = 0;
			pageSize = 20;
			pageIndex = 0;

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_near_people);

		BaseActivity.runningActivities.add(FindNearPeopleActivity.this);
		BaseApplication.getInstance().addActivity(this);

		// 视图初始化
		initViews();
		readIntentExtras();
	}

	@Override
	protected void onDestroy() {
		// 关闭定位
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
}
