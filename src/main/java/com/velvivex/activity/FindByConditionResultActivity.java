/*
 * Shows the users that match the filters passed from the condition page. parseIntent reads
 * address, sex, constellation and tag, derives three address variants, shows a progress dialog and
 * starts FindByConditionInitLoadThread. Pulling down posts a refresh task after 1000 ms, and
 * pulling up posts a load-more task after 1200 ms. Results come back through handler and
 * uiHandler, and offset, pageSize and page hold the paging state.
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

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.FindUserAdapter;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FindByConditionResultActivity extends Activity implements
		View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	private ImageButton backButton;
	TextView updatedAtText;
	ListView listView;
	LinearLayout emptyLayout;
	FindUserAdapter adapter;
	ServerApi2 serverApi = new ServerApi2();
	
	
	PullToRefreshView refreshView;

	String address;
	String addressPart = "";// 原始地址
	String addressRegion = "";// 两部分拼接
	String addressSummary = "";// 两部分各去掉末字后拼接
	String addressFull = "";// 两部分各去掉末字后以空格拼接
	String sex;
	String constellation;
	String tag;
	/**
	 * Paging state, reset to 0, 20 and 0 when the back button is pressed.
	 */
	int offset = 0;
	int pageSize = 20;
	int page = 0;
	List items = new ArrayList();

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.btFBCRBack);
		listView = (ListView) findViewById(R.id.lvFBCRUsers);
		emptyLayout = (LinearLayout) findViewById(R.id.llFBCRNotDate);
		updatedAtText = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		refreshView = (PullToRefreshView) findViewById(R.id.prFBCRUsersview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new FindByConditionResultItemClickListener(this));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh task runs on refreshView's thread after a 1000 ms delay.
		refreshView.postDelayed(new FindByConditionRefreshTask(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new FindByConditionLoadMoreTask(this), 1200);
	}

	/**
	 * 将选择的地址转换成查找要求的地址：
	 * 两部分相同时取第一部分，否则直接拼接两部分
	 */
	public String mergeFirstParts(String addr) {
		// addr must contain a space, or tempStr[1] throws ArrayIndexOutOfBoundsException.
		String[] tempStr = addr.split(" ");
		String province = tempStr[0];
		String region = tempStr[1];
		String result = province;
		// "北京 北京" gives "北京", while "广东省 广州市" gives "广东省广州市".
		if (!(result.equals(region))) {
			result += region;
		}
		return result;
	}

	/**
	 * 两部分相同时取第一部分，否则各去掉最后一个字后拼接
	 */
	public String mergeRegion(String addr) {
		String[] tempStr = addr.split(" ");
		String province = tempStr[0];
		String region = tempStr[1];
		String result = province;
		if (!(result.equals(region))) {
			// "广东省 广州市" gives "广东广州".
			result = province.substring(0, province.length() - 1)
					+ region.substring(0, region.length() - 1);
		}
		return result;
	}

	/**
	 * 两部分相同时取第一部分，否则各去掉最后一个字后以空格拼接
	 */
	public String mergeSummary(String addr) {
		String[] tempStr = addr.split(" ");
		String province = tempStr[0];
		String region = tempStr[1];
		String result = province;
		if (!(result.equals(region))) {
			// "广东省 广州市" gives "广东 广州".
			result = province.substring(0, province.length() - 1) + " "
					+ region.substring(0, region.length() - 1);
		}
		return result;
	}

	/**
	 * 从上一个页面获取参数，并向服务器发送查询
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		// An empty address leaves all four address fields as empty strings.
		if (!"".equals(address)) {
			addressPart = address;
			addressRegion = mergeFirstParts(address);
			addressSummary = mergeRegion(address);
			addressFull = mergeSummary(address);
		}
		sex = intent.getStringExtra("sex");
		constellation = intent.getStringExtra("constellation");
		tag = intent.getStringExtra("tag");
		// The progress dialog is shown before the load thread starts.
		DialogHelper.showProgress(this, false);
		new FindByConditionInitLoadThread(this).start();
	}
	@Override
	public void onClick(View v) {
		if(v == backButton){
			this.offset = 0;
			this.pageSize = 20;
			this.page = 0;
			this.finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_bycondition_result);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		parseIntent();
	}
	/* 异步查询结果处理类 */
	Handler handler = new Handler(new FindByConditionResultHandler(this));
	/* 滑动到顶部或底部时刷新查询结果 */
	Handler uiHandler = new Handler(new FindByConditionRefreshCallback(this));
}
