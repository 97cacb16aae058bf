/*
 * Shows a list of singers backed by the singers list, which SingerSortLoadThread fills off the UI
 * thread at start and again on each pull-to-refresh through call(). Item taps go to
 * SingerSortClickListener, the back button finishes the screen, and handler is a field kept next
 * to the helpers that receive this activity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SingerSortAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手列表界面<br>
 */
public class SingerSortActivity extends Activity implements View.OnClickListener,Callback {
	/**
	 * 标题栏返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 歌手名列表
	 */
	List singers = new ArrayList();

	/**
	 * 歌曲业务数据模型
	 */
	MusicApi3 songDataModel = new MusicApi3();

	/**
	 * 显示歌手的列表
	 */
	SingerSortAdapter adapter = null;

	/**
	 * 歌手列表
	 */
	MyListView listView = null;

	/**
	 * 消息句柄
	 */
	Handler handler = new SingerSortHandler(this);

	/**
	 * Pull-to-refresh reloads the whole singer list; unlike the singer song screen, there is no
	 * page counter to reset.
	 */
	@Override
	public void call() {
		loadSingers();
	}

	public void loadSingers() {
		SingerSortLoadThread thread = new SingerSortLoadThread(this);
		thread.startAsync();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSongBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.singer_sort);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		listView = (MyListView) this.findViewById(R.id.lsvSingerSort);
		backButton = (ImageButton) this.findViewById(R.id.btnSongBack);
		backButton.setOnClickListener(this);

		adapter = new SingerSortAdapter(this);
		// The adapter shares the singers list, which is empty here, so this notify draws an empty
		// list before loadSingers runs.
		adapter.setSorts(singers);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new SingerSortClickListener(this));
		loadSingers();
	}
}
