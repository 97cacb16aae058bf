/*
 * Shows a list of song categories. onCreate binds an adapter to the songs list and starts a
 * background load. A pull-to-refresh on the list calls call(), which starts the same load again.
 * The back button closes the screen, and item clicks go to a separate listener that is given this
 * activity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SongSortListAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button and as the list's refresh Callback.
 */
public class SongSortListActivity extends Activity implements View.OnClickListener, Callback
{
	//////////////////////////////////////////// 常用控件
	MyListView listView;// 歌曲分类列表
	
	// 返回按钮
	ImageButton backButton = null;
	
	//////////////////////////////////////////// 其它成员
	// 存放歌曲List的容器
	List songs = new ArrayList();
	// 歌曲列表加载服务类
	MusicApi3 songModel = new MusicApi3();

	// 列表适配器
	SongSortListAdapter adapter = null;
	
	// 定义处理加载数据的Handler
	Handler handler = new SongSortListHandler(this);
	
	/*
	 * 函数名： onCreate 功能描述：初始化当前界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.song_sort_list);
		// Registers the screen in two separate registries, BaseActivity.runningActivities and
		// ActivityStack.
		BaseActivity.runningActivities.add(SongSortListActivity.this);
		// 把当前界面加入到栈中
		ActivityStack.getInstance().addActivity(SongSortListActivity.this);
		// 初始化布局文件
		listView = (MyListView) findViewById(R.id.lsvSongsClassify);
		backButton = (ImageButton) findViewById(R.id.btnSongBack);
		// 设置点击事件监听器
		backButton.setOnClickListener(SongSortListActivity.this);
		// 设置列表适配器
		adapter = new SongSortListAdapter(SongSortListActivity.this);
		adapter.setItems(songs);
		listView.setAdapter(adapter);
		// songs is still empty here, so the list shows no rows until a load adds to it.
		adapter.notifyDataSetChanged();
		
		// 刷新回调监听器
		listView.setonRefreshListener(this);
		
		// 列表项目点击事件监听器
		listView.setOnItemClickListener(new SongSortListItemClickListener(
				SongSortListActivity.this));
		
		// 加载歌曲列表
		this.loadSongs();
	}


	// 加载歌曲列表
	public void loadSongs()
	{
		// Each call starts a fresh load thread, both on the first load from onCreate and on every
		// pull-to-refresh through call().
		new SongSortListLoadThread(SongSortListActivity.this).startLoading();
	}
	
	// Callback回调方法，处理列表刷新后的动作
	@Override
	public void call()
	{
		// 加载歌曲列表
		this.loadSongs();
	}
	
	/******************************************************************
	 * 函数名：onClick 功能描述：事件监听
	 *******************************************************************/
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Only the back button is bound to this listener, so only its id finishes the screen.
			case R.id.btnSongBack:
				finish();
				break;
			default:
				break;
		}
	}
}
