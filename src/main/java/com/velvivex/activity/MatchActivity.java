/*
 * Shows the list of matches. onCreate shows a progress dialog and starts MatchLoadThread with this
 * activity, which can page with currentPage and pageSize and fill matches. Results come back
 * through handler; a tapped row is handled by MatchItemClickListener.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.MatchAdapter;
import com.velvivex.api.MatchApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛列表界面，点击进入比赛详情。
 */
public class MatchActivity extends Activity implements View.OnClickListener {
	// 比赛列表
	ListView listView;
	// 无数据时的提示
	LinearLayout emptyLayout;
	MatchAdapter matchAdapter;
	// 比赛数据
	List matches = new ArrayList();
	// 分页
	int currentPage = 0;
	int pageSize = 20;
	MatchApi matchService = new MatchApi();
	/**
	 * The Handler is created while the activity is built on the main thread, so
	 * MatchHandlerCallback runs its messages on that thread even when the load thread sends them.
	 */
	Handler handler = new Handler(new MatchHandlerCallback(this));
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		backButton = (ImageButton) findViewById(R.id.matchBack);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.matchList);
		emptyLayout = (LinearLayout) findViewById(R.id.matchEmpty);
		listView.setOnItemClickListener(new MatchItemClickListener(this));
		DialogHelper.showProgress(this, true);
		new MatchLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchBack:
			finish();
			break;
		}
	}
}
