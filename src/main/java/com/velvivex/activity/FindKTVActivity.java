/*
 * Shows a paged list of KTV venues for a city, refreshed by pull gestures and narrowed by city and
 * area pickers. The constructor sets up page 0 of 20 and a default city. loadIntentData then takes
 * the city from the extras, starts location and a progress dialog, and launches
 * FindKTVReloadThread. Header and footer pulls post FindKTVRefreshTask or FindKTVLoadMoreTask
 * after a delay, and a picked city returns through onActivityResult. Each helper receives this;
 * the list, paging and name fields are package-private so classes in this package can reach them.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.AreaAdapter;
import com.velvivex.adapter.KtvAdapter;
import com.velvivex.adapter.SubAreaAdapter;
import com.velvivex.api.KtvApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.LocationHelper;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FindKTVActivity extends Activity implements View.OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener{
	private ImageButton backButton;//返回
	private Button addressButton;
	Button businessButton;
	private int userId;
	/**
	 * Static, so the coordinates read from the "jd" and "wd" extras are shared by every instance;
	 * a missing extra gives 0.
	 */
	static double longitude;
	static double latitude;
	PullToRefreshView pullRefreshView;
	TextView updatedAtText;
	LinearLayout areaLayout;
	LinearLayout noDataLayout;
	ListView ktvListView;
	ListView areaListView;
	ListView secondAreaListView;
	KtvApi dataRequest;
	KtvAdapter ktvAdapter;
	AreaAdapter areaAdapter;
	SubAreaAdapter secondAreaAdapter;
	List<com.velvivex.model.TrackDetail> ktvList;
	List<com.velvivex.model.TrackDetail> areaList;
	List<com.velvivex.model.TagList> secondAreaList;
	List<String> businessList;
	String cityName;
	String areaName;
	String secondAreaName;
	/**
	 * Paging state: pageIndex and loadedCount go back to 0 and pageSize to 20 whenever the city
	 * changes or the screen is left.
	 */
	int pageIndex;
	int pageSize;
	int loadedCount;
	private int unusedCount=0;
	private String unusedText = "";
	private boolean unusedFlag = true;
	private double unusedDistance = 0;
	private double unusedOffset = 0;
	Handler handler;

	/**
	 * Fields are set here rather than in onCreate. The Handler binds to the constructing thread's
	 * looper, which for an activity instance is the main thread.
	 */
	public FindKTVActivity(){
		dataRequest = new KtvApi();
		ktvList = new ArrayList();
		areaList = new ArrayList();
		secondAreaList = new ArrayList();
		businessList = new ArrayList();
		pageIndex =0;
		pageSize =20;
		loadedCount = 0;
		cityName = "北京";
		areaName = "";
		secondAreaName="";
		handler = new Handler(new FindKTVHandler(this));
	}
	
	public void initViews(){
		backButton =(ImageButton)findViewById(R.id.btFindKTVBack);
		addressButton = (Button)findViewById(R.id.btKTVAddress);
		businessButton = (Button)findViewById(R.id.btKTVBusiness);
		ktvListView = (ListView)findViewById(R.id.lvFindKTV);
		areaLayout = (LinearLayout)findViewById(R.id.llFindKTVArea);
		noDataLayout = (LinearLayout)findViewById(R.id.llFindKTVNotDate);
		areaListView = (ListView)findViewById(R.id.lvFindKTVArea);
		secondAreaListView = (ListView)findViewById(R.id.lvFindKTVSecondArea);
		updatedAtText = (TextView)findViewById(R.id.pull_to_refresh_updated_at);
		pullRefreshView = (PullToRefreshView)findViewById(R.id.prFindKTVview);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		backButton.setOnClickListener(this);
		addressButton.setOnClickListener(this);
		businessButton.setOnClickListener(this);
		ktvListView.setOnItemClickListener(new FindKTVItemClickListener(this));
		areaListView.setOnItemClickListener(new FindKTVAreaClickListener(this));
		secondAreaListView.setOnItemClickListener(new FindKTVBusinessClickListener(this));
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_ktv);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		loadIntentData();
	}
	public void loadIntentData(){
		Intent intent = this.getIntent();
		longitude = intent.getDoubleExtra("jd", 0);
		latitude = intent.getDoubleExtra("wd", 0);
		// getStringExtra gives null when "city" is absent, replacing the "北京" default before it is
		// shown on the button.
		cityName = intent.getStringExtra("city");
		addressButton.setText(cityName);
		// Becomes -1 when no userId extra was passed.
		userId = intent.getIntExtra("userId", -1);
		LocationHelper.startLocation(this);
		DialogHelper.showProgress(this, false);
		new FindKTVReloadThread(this).start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Delays are in milliseconds: 1200 for loading more here, and 1000 for a header refresh.
		pullRefreshView.postDelayed(new FindKTVLoadMoreTask(this), 1200);
	}
	
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullRefreshView.postDelayed(new FindKTVRefreshTask(this),1000 );
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   // Keyed on resultCode, not requestCode. Only 200 is handled, so data is read only in
		   // that case.
		   switch(resultCode) { 
		   // a city was picked in FindKTVAddressActivity
		   case 200: 
		        pageIndex =0;
				pageSize =20;
				loadedCount = 0;
		        cityName = data.getStringExtra("cityName");
		        areaName = "";
		        secondAreaName="";
		        addressButton.setText(cityName);
		        // A fresh list drops the previous city's venues before the append load runs.
		        ktvList = new ArrayList();
				new FindKTVAppendLoadThread(this).start();
		    break; 
		   } 
	}
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.btFindKTVBack:
			pageIndex =0;
			pageSize =20;
			loadedCount = 0;
			finish();
			break;
		case R.id.btKTVAddress:
			intent = new Intent();
			intent.setClass(this, FindKTVAddressActivity.class);
			intent.putExtra("addressType", "KTV");
			// Request code 200 matches the result code handled in onActivityResult.
			this.startActivityForResult(intent, 200);
			break;
		case R.id.btKTVBusiness:
			areaLayout.setVisibility(View.VISIBLE);
			businessButton.setBackgroundResource(R.drawable.find_ktv_business_ed);
			// The button text holds the located city, or the one last picked in onActivityResult.
			cityName = addressButton.getText().toString();
			try {
				new FindKTVBusinessLoadThread(this).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
