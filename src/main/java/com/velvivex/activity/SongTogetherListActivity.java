package com.velvivex.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.TogetherSingAdapter;
import com.velvivex.api.HeChangClient;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * 类名称：SongTogetherListActivity 功能：显示合唱列表，以及搜索合唱列表类
 ********************************************************************************/
public class SongTogetherListActivity extends Activity implements View.OnClickListener, Callback
{
	//////////////////////////////////////////// 获取网络数据相关类
	// 获取网络数据服务类
	HeChangClient searchHelper;
	
	//////////////////////////////////////////// 合唱相关广播
	// 合唱广播
	private SongTogetherListReceiver receiver = null;
	// 广播过滤器
	private IntentFilter filter = null;
	
	//////////////////////////////////////////// 布局控件
	// 返回按钮
	private ImageButton backButton;
	
	// 搜索控件的相关布局
	// 列表
	MyListView listView;
	// 搜索按钮
	private Button searchButton;
	// 搜索内容输入框
	private EditText nameInput;
	
	//////////////////////////////////////////// 其他控件
	// 列表适配器
	TogetherSingAdapter adapter;
	
	//////////////////////////////////////////// 获取到的数据
	// 所有歌曲
	List songs = new ArrayList();
	
	//////////////////////////////////////////// 页码控制
	int pageIndex = 0;
	
	//////////////////////////////////////////// 其它
	// 是否可以继续
	boolean hasMore = true;
	// 列表脚部
	View footerView = null;
	// 是否刷新
	boolean refreshing = false;
	// 当前搜索关键字，翻页时沿用
	String keyword = "";
	
	//////////////////////////////////////////// handler消息处理
	Handler handler = new SongTogetherListHandler(this);

	/*
	 * 函数名：onCreate 功能描述：初始化当前界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_togther_list);
		BaseActivity.runningActivities.add(SongTogetherListActivity.this);
		// 把当前界面加入到栈中
		ActivityStack.getInstance().addActivity(SongTogetherListActivity.this);
		// 初始化网络数据获取服务类
		searchHelper = new HeChangClient();
		// 注册广播接收者
		this.registerSongReceiver();
		
		//////////////////////////////////////////// 初始化布局控件
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.btnSongTogtherSingListBack);
		
		// 列表
		listView = (MyListView) findViewById(R.id.lsvSongTogtherSingList);
		// 搜索按钮
		searchButton = (Button) findViewById(R.id.btnSongTogtherSingListSelectSearch);
		// 搜索内容输入框
		nameInput = (EditText) findViewById(R.id.edtSongTogtherSingListName);
		// 初始化列表脚部
		footerView = LayoutInflater.from(this).inflate(R.layout.song_order_footer, null);
		
		//////////////////////////////////////////// 设置监听
		// 返回按钮
		backButton.setOnClickListener(SongTogetherListActivity.this);
		// 搜索按钮
		searchButton.setOnClickListener(SongTogetherListActivity.this);

		// 给列表加上脚部
		listView.addFooterView(footerView);
		
		// 列表适配器初始化及相关设置
		adapter = new TogetherSingAdapter(SongTogetherListActivity.this);
		// 设置适配器内容
		adapter.setItems(songs);
		// 给列表设置适配器
		listView.setAdapter(adapter);
		// 设置滚动事件
		listView.setOnScrollListener(new SongTogetherListScrollListener(this));
		// 设置刷新回调
		listView.setonRefreshListener(SongTogetherListActivity.this);

		// 搜索歌曲列表
		this.searchSongs("");

		// 绑定把项目点击事件监听器
		this.bindItemClick();
	}

	/*
	 * 函数名： registerSongReceiver 功能： 注册广播接收者
	 */
	private void registerSongReceiver()
	{
		receiver = new SongTogetherListReceiver(this);
		filter = new IntentFilter();
		// Only broadcasts sent with exactly this action string reach the receiver. Senders must
		// use the same text.
		filter.addAction("com.wmusic.activities.SongRecomAction");
		// The receiver is registered here in onCreate, registered again in onRestart and unregistered in onStop.
		registerReceiver(receiver, filter);
	}
    // 刷新数据  Callback回调方法
	@Override
    public void call() 
	 { 
		   // 开始刷新
		   refreshing = true; 
		   // 当前页初始值设置为0
		   pageIndex = 0;
		   // 开始加载数据
		   searchSongs(""); 
    }

	// 查询数据
	public void searchSongs(String keyword)
	{
		// An empty keyword is used on first load and on refresh. The search button passes the
		// trimmed text from the input box, which may also be empty. Later pages use the same keyword.
		this.keyword = keyword;
		new SongTogetherListLoadThread(SongTogetherListActivity.this, keyword).startLoading();
	}
	
	// 绑定项目点击事件监听器
	public void bindItemClick()
	{
		// The item click listener is bound after the first search has started, so rows that arrive
		// early are clickable only once this has run.
		listView.setOnItemClickListener(new SongTogetherListItemClickListener(this));
	}
	
	/*
	 * 函数名：onClick 功能描述：实现对控件的监听事件
	 */
	@Override
	public void onClick(View v)
	{
		// 判断点击事件
		switch (v.getId())
		{
			case R.id.btnSongTogtherSingListBack:
				finish();;
				break;
			// 搜索按钮
			case R.id.btnSongTogtherSingListSelectSearch:
				// 搜索之前先清空数据适配器
				songs.clear();
				// 搜索从第一页开始
				pageIndex = 0;
				// 更新数据内容
				adapter.notifyDataSetChanged();
				// 开始搜索
				searchSongs(nameInput.getText().toString().trim());
				// The list is cleared and redrawn before searching, so old rows never mix with the
				// new results.
				break;
			default:
				break;
		}
	}
	
	/*
	 * 函数名：onRestart 功能描述：界面重新启动时重新注册广播接收者
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		registerReceiver(receiver, filter);
	}

	/*
	 * 函数名：onStop 功能描述：界面停止时注销广播接收者
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// onRestart registers it again, so each onStop normally has a registered receiver.
		// The exception is swallowed here.
		try
		{
			if (receiver != null)
			{
				// 取消广播接收者的广播发送
				unregisterReceiver(receiver);
			}
		} catch (Exception e)
		{
		}
	}
}
