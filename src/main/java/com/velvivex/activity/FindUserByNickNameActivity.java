/*
 * Searches users by nickname, with pull-to-refresh paging. onCreate registers the activity, and
 * initViews wires the back and search buttons, both refresh listeners and item clicks.
 * readIntentExtras takes the first nickname from the "userName" extra, shows progress and starts a
 * refresh thread. The search button reruns that refresh thread with the typed text, while
 * pull-down and pull-up post delayed refresh and load-more tasks. The package-visible nickname,
 * list and paging fields are the state those helper classes share, and two Handlers wrap separate
 * callback objects for messages sent back to this screen.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.FindUserAdapter;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

// 查找用户
public class FindUserByNickNameActivity extends Activity implements
		View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	private ImageView backButton;
	private EditText searchEdit; // 昵称输入框
	private Button searchButton; // 搜索按钮
	ListView userListView;
	PullToRefreshView refreshView; // 可下拉刷新的图景
	TextView updatedAtText; // 上次更新时间
	LinearLayout noDataLayout; // 无数据
	FindUserAdapter userAdapter;

	List userList = new ArrayList(); // 当前用户集合(搜索时数据源)
	ServerApi2 userLoader = new ServerApi2(); // 用户搜索实体
	Handler userHandler = new Handler(
		new FindUserNickNameMessageHandler(this));

	String nickName = ""; // 用户昵称
	Handler searchHandler = new Handler(new FindUserHandler(this));

	/**
	 * Paging state for the refresh and load-more helpers; no method in this class changes it after
	 * construction.
	 */
	int pageStart = 0; // 开始取用户的位置
	int pageIndex = 0;
	int pageSize = 20;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.ivFUBNNBack);
		searchEdit = (EditText) this.findViewById(R.id.etFUBNNUserName);
		searchButton = (Button) this.findViewById(R.id.btFUBNNSearch);
		userListView = (ListView) this.findViewById(R.id.lvFindUserByNickname);
		noDataLayout = (LinearLayout) this.findViewById(R.id.llFUBNNNotHave);
		updatedAtText = (TextView) this
				.findViewById(R.id.pull_to_refresh_updated_at);

		// 可下拉刷新的图景
		refreshView = (PullToRefreshView) this
				.findViewById(R.id.prFindUserByNicknameview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		userListView.setOnItemClickListener(new FindUserItemClickListener(this));
	}

	// -------------------------------------------------------------------------
	// 开始加载数据
	private void readIntentExtras() {
		// A missing extra sets nickName to null, replacing the "" default before the refresh
		// thread starts.
		nickName = getIntent().getStringExtra("userName");
		DialogHelper.showProgress(this, false);
		new FindUserRefreshThread(this).start();
	}

	// -------------------------------------------------------------------------
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down posts the Refresh task after 1000 ms. View.postDelayed runs it on the main
		// thread.
		refreshView.postDelayed(new FindUserRefreshTask(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up posts the LoadMore task after 1200 ms.
		refreshView.postDelayed(new FindUserLoadMoreTask(this), 1200);
	}

	// -------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivFUBNNBack: {
				this.finish();
				break;
			}
			// This is the last case, so no break is needed after it.
			case R.id.btFUBNNSearch: {
				nickName = searchEdit.getText().toString();
				// Empty text shows a toast and keeps the current results; any other text replaces
				// nickName and starts a fresh load.
				if ("".equals(nickName) || (nickName == null)) {
					ToastUtil.showMessage(this, "请输入搜索昵称或无限唱账号");
				} else {
					// 重新加载
					DialogHelper.showProgress(this, true);
					// Uses the same refresh thread as the first load, so a new search works as a
					// reload with the typed nickname.
					new FindUserRefreshThread(this).start();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_user_bynickname);

		BaseActivity.runningActivities.add(FindUserByNickNameActivity.this);
		BaseApplication.getInstance().addActivity(this);

		// 视图初始化
		initViews();
		readIntentExtras();
	}
}
