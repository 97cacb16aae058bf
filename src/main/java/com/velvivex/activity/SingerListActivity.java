/*
 * Shows a list of singers for the type id passed in the intent, with a side letter bar and a
 * floating hint text. onCreate shows a progress dialog, gives the adapter the singerNames list,
 * adds overlayText as a separate window, and sets up the click, letter and pull-to-refresh
 * listeners. It then calls loadSingers, which starts SingerIndexThread asynchronously. A refresh
 * reaches call(), which runs loadSingers again. loadHandler, refreshTask and the listener objects
 * all receive this activity; onDestroy removes the overlay window before the activity is torn
 * down.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SingerListAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;
import com.velvivex.view.SongSingerShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingerListActivity extends Activity implements View.OnClickListener, Callback {
	// 返回键
	private ImageButton backButton;
	// 快速定位到对应字母的歌手名字的控件
	private SongSingerShowView sideLetterView;
	// 列表控件
	MyListView singerListView;
	// 适配器
	SingerListAdapter singerAdapter;
	// 主线程
	Handler uiHandler;
	TextView overlayText;
	HideHintRunnable refreshTask;
	// 类型号
	int typeId;
	// 集合
	List singerList = new ArrayList();
	List singerNames = new ArrayList();
	// 歌手数据模型
	MusicApi3 singerModel = new MusicApi3();
	/**
	 * letterIndex starts empty in onCreate; its contents are left to the code that receives this
	 * activity.
	 */
	HashMap letterIndex;
	String[] letters;
	Handler loadHandler = new SingerListHandler(SingerListActivity.this);
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_list);
		BaseActivity.runningActivities.add(this);
		// This screen registers with ActivityStack, while the shop screens register with
		// BaseApplication.
		ActivityStack.getInstance().addActivity(this);
		singerListView = (MyListView) findViewById(R.id.lsvSongsSingerShow);
		backButton = (ImageButton) findViewById(R.id.btnSingerBack);
		sideLetterView = (SongSingerShowView) findViewById(R.id.vSingerShowListView);
		backButton.setOnClickListener(this);
		sideLetterView
				.setOnTouchingLetterChangedListener(new LetterSelectListener(
						this));
		singerAdapter = new SingerListAdapter(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("数据加载中...");
		loadingDialog.show();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with a "typeId" extra.
		typeId = getIntent().getExtras().getInt("typeId");
		// The adapter holds the singerNames list instance itself, so items added to that same list
		// later appear after notifyDataSetChanged.
		singerAdapter.setItems(singerNames);// 设置数据到适配器
		singerListView.setAdapter(singerAdapter);
		singerAdapter.notifyDataSetChanged();
		addOverlayView();
		uiHandler = new Handler();
		refreshTask = new HideHintRunnable(this);
		letterIndex = new HashMap();
		singerListView
				.setOnItemClickListener(new SingerClickListener(this));
		// The activity is its own refresh callback; a pull-to-refresh reaches call(), which calls
		// loadSingers again.
		singerListView.setonRefreshListener(this);
		loadSingers();
	}

	private void addOverlayView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayText = (TextView) inflater.inflate(
				R.layout.songs_singer_show_overlay, null);
		// 设置不可见
		overlayText.setVisibility(View.INVISIBLE);
		// The hint is a separate application window that is neither focusable nor touchable, so
		// touches pass through to the list below, and its translucent pixel format blends it over
		// the screen.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// A view added directly to the WindowManager is not removed with the activity, so
		// onDestroy must call removeView.
		wm.addView(overlayText, lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSingerBack: {
			this.finish();
		}
			break;
		}
	}

	// 刷新时重新加载列表
	@Override
	public void call() {
		loadSingers();
	}

	public void loadSingers() {
		new SingerIndexThread(this).startAsync();
	}

	@Override
	protected void onDestroy() {
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(overlayText);
		super.onDestroy();
	}

}
