/*
 * Shows the chorus history for one relation id passed in the launching intent. onCreate reads
 * relation_id, and if it is missing it shows a toast and finishes. Otherwise it finds the views,
 * binds listeners, sets up the adapter with a footer and starts the first load in a background
 * thread, then attaches a scroll listener. Pull-to-refresh calls call(), which sets refreshing,
 * resets pageIndex to 0 and loads again. records, pageIndex, pageSize (10), hasMore and refreshing
 * are package-private fields, open to the handler, load thread and listeners, which all receive
 * this activity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.TogetherSingHistoryAdapter;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * 类名称：SongTogetherHistoryActivity 功能：显示合唱记录类
 ********************************************************************************/
public class SongTogetherHistoryActivity extends Activity implements
		View.OnClickListener, Callback
{
	//////////////////////////////////////////// 布局控件
	// 列表
	MyListView listView;
	// 返回按钮
	private ImageButton backButton;
	// 标题
	private TextView titleView;

	//////////////////////////////////////////// 其他成员

	// 列表适配器
	TogetherSingHistoryAdapter adapter;
	// 页码控制
	int pageIndex = 0;
	// 每页显示条数
	int pageSize = 10;

	//////////////////////////////////////////// 获取到的数据
	// 存放页面数据的容器
	List records = new ArrayList();
	// 列表脚部布局
	View footerView = null;
	// 是否还有下一页标志位
	boolean hasMore = true;
	// 列表刷新标志
	boolean refreshing = false;
	// 歌曲合唱的主键Id
	int relationId;

	// handler消息处理
	Handler handler = new SongTogetherHistoryHandler(this);


	/*
	 * 函数名：onCreate 功能描述：初始化当前界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 加载当前界面
		setContentView(R.layout.song_together_history);
		// 把当前界面加入到栈中
		BaseActivity.runningActivities.add(SongTogetherHistoryActivity.this);
		ActivityStack.getInstance().addActivity(SongTogetherHistoryActivity.this);
		// 脚部布局
		footerView = LayoutInflater.from(this)
				.inflate(R.layout.song_order_footer, null);

		// 获取传递过来的数据
		Bundle bunde = getIntent().getExtras();
		if (bunde != null)
		{
			// getInt returns -1 both when relation_id is absent and when it was passed as -1, so
			// both cases take the error path.
			relationId = bunde.getInt("relation_id", -1);
			if (relationId == -1)
			{
				Toast.makeText(this,"获取记录失败", Toast.LENGTH_SHORT).show();
				// Calling finish() from onCreate makes the system go straight to onDestroy without
				// onStart or onResume, so onResume never touches the unset adapter on this path.
				SongTogetherHistoryActivity.this.finish();
			} else
			{
				// 找到当前页面所有布局控件并初始化
				findViews();
				// 绑定事件监听器
				bindListeners();
				// 设置适配器以及列表信息
				setupAdapter();
				// The scroll listener is attached after setupAdapter, so the first load has
				// already begun when it is set.
				listView
						.setOnScrollListener(new SongTogetherHistoryScrollListener(this));
				// 设置刷新回调监听器
				listView.setonRefreshListener(this);
			}
		} else
		{
			// With no extras at all, the screen ends the same way as with a missing id.
			Toast.makeText(this,"获取记录失败", Toast.LENGTH_SHORT).show();
			SongTogetherHistoryActivity.this.finish();
		}

	}

	/*
	 * 此方法名称：findViews 功能： 初始化布局控件
	 */
	private void findViews()
	{
		// These three fields must be set before bindListeners and setupAdapter, which use them.
		titleView = (TextView) findViewById(R.id.tv_app_comment_title);
		backButton = (ImageButton) findViewById(R.id.bt_app_comment_back);
		listView = (MyListView) findViewById(R.id.lv_app_recommend_list);
	}

	/*
	 * 此方法名称：bindListeners 功能： 绑定listener
	 */
	private void bindListeners()
	{
		// 返回按钮
		backButton.setOnClickListener(this);
		// 列表项点击事件监听器
		listView.setOnItemClickListener(new SongTogetherHistoryItemClickListener(this));
	}

	/*
	 * 函数名：setupAdapter 功能：初始化列表适配器类
	 */
	private void setupAdapter()
	{
		// 添加标题名称
		titleView.setText(R.string.songs_togther_history_title);
		// 创建一个列表适配器
		adapter = new TogetherSingHistoryAdapter(this, records, this.listView);
		// 添加底部
		listView.addFooterView(footerView);
		// 设置列表适配器
		listView.setAdapter(adapter);
		// 去掉分隔线
		listView.setDivider(null);
		// 加载数据
		loadHistory();
	}

	// 加载历史记录
	public void loadHistory()
	{
		// Each call starts a new thread. The first load comes through setupAdapter, and refreshes
		// come through call(), which resets pageIndex to 0 before calling.
		new SongTogetherHistoryLoadThread(SongTogetherHistoryActivity.this).start();
	}
	
	//刷新数据  Callback回调方法
	@Override
	public void call()
	{
		// 开始刷新
		refreshing = true;
		// 当前页初始值设置为0
		pageIndex = 0;
		// 开始加载数据
		loadHistory();
	}

	@Override
	protected void onResume()
	{
		// Runs on every return to the screen and asks the list to redraw from the adapter's
		// current data.
		super.onResume();
		// 通知列表更换数据内容
		adapter.notifyDataSetChanged();
	}


	/******************************************************************
	 * 函数名：onClick 功能描述：实现对控件的监听事件
	 *******************************************************************/
	@Override
	public void onClick(View v)
	{
		// 判断点击事件
		switch (v.getId())
		{
			// Only the back button uses this listener, and it closes the history screen.
			case R.id.bt_app_comment_back:
				SongTogetherHistoryActivity.this.finish();
				break;
			default:
				break;
		}
	}




}
