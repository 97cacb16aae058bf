/*
 * A page-by-page list of recommended apps. onCreate starts the first load on a background thread.
 * AppRecommendScrollListener receives the activity for further pages, and AppRecommendLoadRunnable
 * receives the initial load. Both share appList, the paging fields and the flags, and report
 * through handler by message code. A tapped row is reported by DeviceReportThread, and its
 * description is opened as a link.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RecommendAdapter;
import com.velvivex.model.ItemAttribute;
import com.velvivex.util.BaseApplication;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品应用推荐：分页加载推荐的应用，点击记录访问并打开下载地址。
 */
public class AppRecommendActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 推荐应用
	List appList = new ArrayList();
	// 分页
	int pageIndex = 0;
	/**
	 * Rows requested per page.
	 */
	int pageSize = 10;
	// 为true时表示已无更多数据（AppRecommendLoadRunnable在空页时置true）
	boolean hasMore;
	/**
	 * Read and set by the loading code, so at most one page load runs at a time.
	 */
	boolean isLoading;
	// 列表当前条目数
	int currentPosition;
	private ListView listView;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private RecommendAdapter adapter;

	/**
	 * 1000 开始刷新，1001 刷新结束，1002 加载更多完成，1004 没有数据，1005 网络异常
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1001 and 1002 both re-pass appList to the adapter and refresh it. Only 1001
			// also hides the progress bar.
			switch (msg.what) {
			case 1000:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 1001:
				progressBar.setVisibility(View.GONE);
				adapter.setItems(appList);
				adapter.notifyDataSetChanged();
				break;
			case 1002:
				adapter.setItems(appList);
				adapter.notifyDataSetChanged();
				break;
			case 1004:
				ToastUtil.showMessage(AppRecommendActivity.this, getString(R.string.app_recommend_no_more));
				break;
			case 1005:
				ToastUtil.showMessage(AppRecommendActivity.this, getString(R.string.app_recommend_error));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		backButton = (ImageButton) findViewById(R.id.appRecommendBack);
		listView = (ListView) findViewById(R.id.appRecommendList);
		progressBar = (ProgressBar) findViewById(R.id.appRecommendProgress);
		// The adapter receives the same appList instance that the loaders fill.
		adapter = new RecommendAdapter(this, appList, listView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AppRecommendScrollListener(this));
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		// The first page is loaded off the main thread. The true argument is passed to
		// AppRecommendLoadRunnable.
		new Thread(new AppRecommendLoadRunnable(this, true)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes appList directly, so the list rows and appList must stay in
		// the same order.
		ItemAttribute app = (ItemAttribute) appList.get(position);
		// 记录访问，然后打开应用的下载地址
		new DeviceReportThread(this, app).start();
		try {
			// The item's description is used as the link to open. Exceptions from a missing or
			// unusable link, or from no app to handle it, are caught so the tap does not crash.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDescription())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appRecommendBack:
			finish();
			break;
		}
	}
}
