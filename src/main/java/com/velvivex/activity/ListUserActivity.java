/*
 * Shows one user ranking list together with the user's own position in it. loadList reads the list
 * name, list type and address from the launching intent, loads the saved login values, opens a
 * progress dialog and starts ListUserRefreshThread. Pull-down on the PullToRefreshView posts
 * ListUserRefreshTask after 1000 ms, and pull-up posts ListUserLoadMoreTask after 1200 ms.
 * showRanking turns userInfo's rank and the list type into the ranking text and loads the head
 * picture.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.UserListAdapter;
import com.velvivex.api.MusicListApi;
import com.velvivex.model.CategoryNode;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户榜单界面
 */
public class ListUserActivity extends Activity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	/** 标题栏 */
	private ImageButton backButton;
	private TextView titleView;

	/** 排名信息 */
	ImageView picView;
	private TextView rankingView;
	private TextView musicNameView;
	private RelativeLayout rankLayout;

	/** 加载数据 */
	ListView listView;
	LinearLayout noDataLayout;
	private TextView noDataView;
	UserListAdapter adapter;
	int listType;
	MusicListApi dataModel = new MusicListApi();
	private String listName = "";

	/** 排行记录 */
	List items = new ArrayList();
	/**
	 * Starts as an empty CategoryNode rather than null; showRanking reads its rank and music name.
	 */
	CategoryNode userInfo = new CategoryNode();
	/** 分页信息 */
	int pageSize = 20;
	int pageIndex = 0;
	int total = 0;
	String address;

	private String sex;

	/** 上拉刷新、下拉刷新 */
	PullToRefreshView refreshView;
	TextView updatedAtView;

	private String headImageUrl;
	private ImageCallback imageCallback = new ListUserImageCallback(this);
	Handler handler = new Handler(new ListUserMessageHandler(this));

	/** 显示自己的排名 */
	@SuppressWarnings("deprecation")
	public void showRanking() {
		String musicRank = userInfo.getRank();
		String type = String.valueOf(listType);
		// The type is compared as text. For example, listType 3 with rank "0" gets text size 20
		// and the beyond-100 text. Type 1 with rank "" shows 10W+, or the upload prompt when the
		// music name is empty.
		if (("".equals(musicRank) || "0".equals(musicRank)) && "1".equals(type)) {
			rankingView.setText("10W+");
			if ("".equals(userInfo.getMusicName())) {
				musicNameView.setVisibility(View.GONE);
				rankingView.setText("你还没有上传歌曲，赶紧上传一首吧");
			} else {
				musicNameView.setVisibility(View.VISIBLE);
				musicNameView.setText(userInfo.getMusicName());
			}
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "2".equals(type)) {
			// Type 2 gets the same text as types 3 to 8 but keeps its current text size.
			musicNameView.setVisibility(View.GONE);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "3".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "4".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "5".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "6".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "7".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else if (("".equals(musicRank) || "0".equals(musicRank))
				&& "8".equals(type)) {
			musicNameView.setVisibility(View.GONE);
			rankingView.setTextSize(20);
			rankingView.setText("你的排名在100名之外");
		} else {
			// Every other case shows the rank string itself. That includes a real rank and any
			// type outside 1 to 8, such as the -1 default, so type -1 with rank "0" shows "0".
			rankingView.setText(userInfo.getRank());
		}
		// 加载用户头像
		loadUserPrefs();
		String imageUrl = headImageUrl;
		if (!"".equals(imageUrl) && imageUrl != null) {
			/** 拼装好头像路径 */
			String imgName = ImageUtils.getImageDirectory().concat(imageUrl);
			picView.setTag(imgName);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(imgName,
					imageUrl, imageCallback);

			// A null bitmap leaves the default picture as the background; a loaded bitmap is set
			// as the background without rounding.
			if (bitmap == null) {
				picView.setBackgroundResource(R.drawable.ktv_default_pic);
			} else {
				Drawable drawable = new BitmapDrawable(bitmap);
				picView.setBackgroundDrawable(drawable);
			}
		} else {
			picView.setBackgroundResource(R.drawable.ktv_default_pic);
		}
	}

	/** 注册页面按钮监听事件 */
	public void initViews() {
		rankLayout = (RelativeLayout) findViewById(R.id.rlLUserRank);
		backButton = (ImageButton) findViewById(R.id.ibLUBack);
		titleView = (TextView) findViewById(R.id.tvLUTitle);

		picView = (ImageView) findViewById(R.id.ivLUPic);
		rankingView = (TextView) findViewById(R.id.tvLURanking);
		musicNameView = (TextView) findViewById(R.id.tvLUMusicName);

		listView = (ListView) findViewById(R.id.lvLUList);
		noDataLayout = (LinearLayout) findViewById(R.id.llLUNotDate);
		noDataView = (TextView) findViewById(R.id.tvLUNoDate);
		updatedAtView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		refreshView = (PullToRefreshView) findViewById(R.id.prLUListview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		backButton.setOnClickListener(this);
		picView.setOnClickListener(this);
		listView.setOnItemClickListener(new ListUserItemClickListener(this));
	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both refresh callbacks post their task on refreshView after a fixed delay, so the work
		// runs later on the view's thread rather than inside the callback.
		refreshView.postDelayed(new ListUserLoadMoreTask(this), 1200);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ListUserRefreshTask(this), 1000);
	}

	/** 加载榜单信息 */
	public void loadList() {
		Intent intent = this.getIntent();
		listName = intent.getStringExtra("listname");
		titleView.setText("" + listName);
		// A missing listType extra gives -1, which matches none of showRanking's type cases.
		listType = intent.getIntExtra("listType", -1);
		address = intent.getStringExtra("address");
		// 加载用户信息
		loadUserPrefs();
		DialogHelper.showProgress(ListUserActivity.this, false);
		new ListUserRefreshThread(this).start();
	}

	/** 取用用户信息 */
	public void loadUserPrefs() {
		/* 取用偏好设置中用户id等信息 */
		SharedPreferences settings = this.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);

		int uId = settings.getInt("uId", 0);
		headImageUrl = settings.getString("uHeadImageUrl", "");
		AppConfig.currentUserId = uId;
		sex = settings.getString("uSex", "");
	}

	@Override
	public void onClick(View v) {
		// 返回按钮事件
		if (v == backButton) {
			finish();
		}
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_user);
		BaseApplication.getInstance().addActivity(this);
		BaseActivity.runningActivities.add(this);
		// initViews must run first, because loadList writes the title and showRanking uses the
		// bound views.
		initViews();
		loadList();
	}
}
