/*
 * Shows one match: title, rules, picture, a sign-up button, and the entrants in a list inside a
 * scroll view. onCreate reads "matchId", shows a progress dialog and starts
 * MatchDetailsLoadThread; results return through handler's MatchDetailsHandlerCallback, and the
 * public refreshDetails and setListViewHeight are there for those helpers. Pulling the header or
 * footer posts a refresh or load-more runnable. The paging fields loadCount, pageNumber and offset
 * carry the list position from one load to the next. Sign-up passes the match id and title on to
 * MatchInsertActivity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.MatchDetailsAdapter;
import com.velvivex.api.MatchApi;
import com.velvivex.model.ProfileGroup;
import com.velvivex.model.UserProfile3;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛详情：规则、图片、参赛者（点击播放其作品），可报名参赛。启动参数 "matchId"。
 */
public class MatchDetailsActivity extends Activity implements View.OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	int matchId;
	MatchApi matchService = new MatchApi();
	// 比赛详情与状态
	ProfileGroup matchModel;
	UserProfile3 matchStatusModel;
	// 比赛规则
	String rules;
	// 参赛者
	List users = new ArrayList();
	MatchDetailsAdapter matchUserAdapter;
	// 分页：loadCount为起始行，pageNumber为上次加载时的人数
	int loadCount = 0;
	int pageSize = 20;
	int pageNumber = 0;
	int offset = 0;
	// 界面控件
	ListView userListView;
	LinearLayout emptyLayout;
	PullToRefreshView refreshView;
	ScrollView scrollView;
	ImageView picView;
	TextView updatedText;
	private TextView titleText;
	private TextView rulesText;
	private Button signUpButton;
	private ImageButton backButton;
	Handler handler = new Handler(new MatchDetailsHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_details);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		matchId = getIntent().getIntExtra("matchId", 0);
		backButton = (ImageButton) findViewById(R.id.matchDetailsBack);
		titleText = (TextView) findViewById(R.id.matchDetailsTitle);
		signUpButton = (Button) findViewById(R.id.matchDetailsSignUp);
		rulesText = (TextView) findViewById(R.id.matchDetailsRules);
		picView = (ImageView) findViewById(R.id.matchDetailsPic);
		userListView = (ListView) findViewById(R.id.matchDetailsUsers);
		emptyLayout = (LinearLayout) findViewById(R.id.matchDetailsEmpty);
		scrollView = (ScrollView) findViewById(R.id.matchDetailsScroll);
		refreshView = (PullToRefreshView) findViewById(R.id.matchDetailsRefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		updatedText = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		backButton.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
		userListView.setOnItemClickListener(new MatchDetailsItemClickListener(this));
		scrollView.setOnTouchListener(new MatchDetailsTouchListener(this));
		DialogHelper.showProgress(this, true);
		new MatchDetailsLoadThread(this).start();
	}

	/** 显示比赛名称、规则和图片 */
	public void refreshDetails() {
		// The status model is null until the load has stored it, so an early call leaves every
		// view as it was.
		if (matchStatusModel == null) {
			return;
		}
		// The status model reuses UserProfile3's fields: the match name sits in birthday and the
		// picture path in location.
		titleText.setText(matchStatusModel.getBirthday());
		rulesText.setText(rules);
		// is_apply（存于phone）为"N"时报名已结束
		signUpButton.setVisibility("N".equals(matchStatusModel.getPhone()) ? View.GONE : View.VISIBLE);
		String picUrl = matchStatusModel.getLocation();
		if (picUrl != null && !"".equals(picUrl)) {
			// The cache path is set as the view's tag before loading. When the loader returns
			// null, the picture stays empty here and MatchDetailsImageCallback is left to supply
			// it.
			String cacheName = ImageUtils.getImageDirectory() + picUrl;
			picView.setTag(cacheName);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(cacheName, picUrl,
					new MatchDetailsImageCallback(this));
			if (bitmap != null) {
				picView.setImageBitmap(bitmap);
			}
		}
	}

	/** 列表放在ScrollView中，按条目高度设置列表高度 */
	public void setListViewHeight(ListView listView, ListAdapter adapter, int count) {
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) asks for UNSPECIFIED width and height, so each row reports its natural
			// height; the list sits in a ScrollView and does not size itself to its rows there.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The total is count rows plus count - 1 dividers. For example, three rows of 80 px with a
		// 2 px divider give 240 + 4 = 244.
		params.height = totalHeight + listView.getDividerHeight() * (count - 1);
		listView.setLayoutParams(params);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs one second after the pull, posted to the view's queue on the UI thread.
		refreshView.postDelayed(new MatchDetailsRefreshRunnable(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new MatchDetailsLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchDetailsBack:
			finish();
			break;
		case R.id.matchDetailsSignUp:
			Intent intent = new Intent(this, MatchInsertActivity.class);
			intent.putExtra("matchId", matchId);
			// If the details have not loaded yet, no title extra is sent and MatchInsertActivity
			// keeps its layout's title text.
			if (matchStatusModel != null) {
				intent.putExtra("matchTitle", matchStatusModel.getBirthday());
			}
			startActivity(intent);
			break;
		}
	}
}
