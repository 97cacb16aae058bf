/*
 * Lists the user's songs so one can be chosen for recommendation. initData stores the saved user
 * id in UserSession, shows a progress dialog and loads the first page on
 * RecommendMusicFirstPageThread. Pulling down or up on the PullToRefreshView posts refresh or
 * load-more runnables after short delays. Results arrive on dataHandler through
 * RecommendMusicCallback. The finish button returns the song held in selectedMusic with result
 * code 231.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velvivex.adapter.RecommendMusicAdapter;
import com.velvivex.api.MusicApi;
import com.velvivex.model.LyricBlock;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserSession;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendMyselfMusicActivity extends Activity implements View.OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener{
	private ImageButton backButton;
	private Button finishButton;
	ListView musicListView;
	LinearLayout notDataLayout;// 无数据显示
	RecommendMusicAdapter musicAdapter;// 适配器
	MusicApi musicRequest=new MusicApi();
	PullToRefreshView refreshView;
	TextView updatedAtText;
	Map musicMap;
	int pageOffset=0;// 每次加载页面的偏移量
	int pageSize=20;// 每次加载页面的数量 
	List musicList=new ArrayList();
	int currentPage=0;//当前一共获取页面数
	/**
	 * The handler wraps a Callback object built with this activity, so messages sent from the
	 * loading threads are handled there.
	 */
	Handler dataHandler=new Handler(new RecommendMusicCallback(this));
	LyricBlock selectedMusic=new LyricBlock();
	/*初始化并加载数据*/
	public void initData(){
		// The user id has to be in UserSession before the loading thread starts.
		loadUserId();
		DialogHelper.showProgress(this, true);	
		Thread thread=new RecommendMusicFirstPageThread(this);
		thread.start();
	}
	/*加载用户ID*/
	public void loadUserId(){
		SharedPreferences localUserInfo=getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		// Reads uId from the private wmusicUserLogin preferences, giving -1 when nothing was
		// saved.
		UserSession.userId=localUserInfo.getInt("uId", -1);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		// A header pull waits 1000 ms before running the refresh runnable; the footer pull below
		// waits 1200 ms before loading more.
		refreshView.postDelayed(new RecommendMusicRefreshRunnable(this), 1000);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		refreshView.postDelayed(new RecommendMusicLoadMoreRunnable(this), 1200);
	}
	
	public void initViews(){
		backButton = (ImageButton) findViewById(R.id.ibRMMBack);
		finishButton = (Button) findViewById(R.id.btRMMFinish);
		musicListView = (ListView) findViewById(R.id.lvRMMMusic);
		notDataLayout = (LinearLayout) findViewById(R.id.llRMMNotDate);
		updatedAtText = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		refreshView = (PullToRefreshView) findViewById(R.id.prRMMMusicview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		musicListView.setOnItemClickListener(new RecommendMusicItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}else if(v==finishButton){
			Intent intent=new Intent(this,RecommendMyselfActivity.class);
			// An id of 0 or an empty name is sent back as name " " and id 0.
			// RecommendMyselfActivity turns that blank name into its placeholder label and then
			// refuses to submit.
			if(selectedMusic.getMusicId()==0 || "".equals(selectedMusic.getMusicName())){
				intent.putExtra("musicName"," ");
				intent.putExtra("musicId",0);
			}else{
				intent.putExtra("musicName", selectedMusic.getMusicName());
				intent.putExtra("musicId", selectedMusic.getMusicId());
			}
			// 231 is the result code that RecommendMyselfActivity checks in onActivityResult.
			setResult(231, intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_myself_music);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		// musicMap is created before initViews and initData, so it exists before the first load
		// thread starts.
		musicMap=new HashMap();
		initViews();
		initData();
	}

	
}
