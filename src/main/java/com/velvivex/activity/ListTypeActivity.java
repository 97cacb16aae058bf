/*
 * Lists the ranking categories for a city. onCreate binds the views; loadCity then takes the city
 * from the launching intent, shows and saves it, opens a progress dialog and starts
 * ListTypeLoadThread. Tapping the address row opens FindKTVAddressActivity to pick a new city, and
 * a result code of 201 repeats the save and reload for the chosen name. The me button is made
 * visible only for a logged-in user and opens ListMeActivity only after a fresh login check.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RankTypeAdapter;
import com.velvivex.api.MusicListApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有榜单类型
 */
public class ListTypeActivity extends Activity implements OnClickListener {
	/** 标题栏 */
	private ImageButton backButton;
	private Button meButton;
	/** 加载数据 */
	ListView typeList;
	/** 无数据 */
	LinearLayout noDataLayout;
	/** 城市 */
	private LinearLayout addressLayout;
	TextView addressView;
	RankTypeAdapter typeAdapter;

	MusicListApi dataModel = new MusicListApi();
	/** 城市名称 */
	private String cityName;
	String city;
	private int pageIndex = 0;
	private int pageSize = 20;
	private int loadedCount = 0;

	/** 榜单 */
	List items = new ArrayList();
	Handler handler = new Handler(new ListTypeMessageHandler(this));

	/** 加载选择的城市信息 */
	public void loadCity() {
		Intent intent = this.getIntent();
		city = intent.getStringExtra("city");
		addressView.setText(city);
		UserPrefs.saveListAddress(this, city);
		DialogHelper.showProgress(ListTypeActivity.this, true);
		// 加载默认城市的榜单类型
		new ListTypeLoadThread(ListTypeActivity.this).start();
	}

	/** 绑定页面元素 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibRLTBack);
		meButton = (Button) findViewById(R.id.btRLTMe);
		typeList = (ListView) findViewById(R.id.lvRLType);
		noDataLayout = (LinearLayout) findViewById(R.id.llRLTNotDate);
		addressLayout = (LinearLayout) findViewById(R.id.llRLTAddress);
		addressView = (TextView) findViewById(R.id.tvRLTTitleAddress);

		backButton.setOnClickListener(this);
		meButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		typeList.setOnItemClickListener(new ListTypeItemClickListener(this));

		// Made visible only when a login exists at creation. onClick checks the login again before
		// opening ListMeActivity.
		if (DialogHelper.isLoggedIn(ListTypeActivity.this)) {
			meButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置获取城市信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Keyed on the result code, not the request code. Only 201 updates the city field, the
		// title and the saved address and starts a new load.
		switch (resultCode) {
		// 榜单选择城市
		case 201:
			cityName = data.getStringExtra("cityName");
			city = cityName;
			addressView.setText(cityName);
			UserPrefs.saveListAddress(this, cityName);
			DialogHelper.showProgress(ListTypeActivity.this, false);
			new ListTypeLoadThread(ListTypeActivity.this).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ibRLTBack:
			finish();
			break;
		case R.id.llRLTAddress:
			// 修改当前页城市信息
			intent.putExtra("addressType", "LIST");
			intent.setClass(this, FindKTVAddressActivity.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.btRLTMe:
			if (DialogHelper.isLoggedIn(ListTypeActivity.this)) {
				intent.setClass(this, ListMeActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_type);
		BaseApplication.getInstance().addActivity(this);
		BaseActivity.runningActivities.add(this);

		// initViews must come first because loadCity writes the city into addressView.
		initViews();
		loadCity();
	}

}
