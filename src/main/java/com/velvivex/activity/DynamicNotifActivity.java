/*
 * Shows one kind of notice, picked by the "type" extra, as a list fetched from the server in pages
 * of 20. initView reads the type, initData builds the adapter over items, and loadData fetches the
 * first page, marks that type read in MessageStore and reports progress to the handler. onScroll
 * starts a DynamicNotifLoadThread when the user nears the end of a full page, and the loading flag
 * stops a second load from starting while one runs. Clicking a chorus or follow entry either plays
 * the song directly or opens DynamicNotifThirdActivity with that entry.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.DynamicNotifListAdapter;
import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.model.Music;
import com.velvivex.model.MusicEntry;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.MyListView;
import com.velvivex.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态通知列表
 */
public class DynamicNotifActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private TextView titleView;
	private Button backButton;
	ProgressBar progressBar;
	private MyListView listView;
	
	String type;	//hechang、guanzhu、tongzhi、flower 分别对应合唱、关注、通知、鲜花的提示
	DynamicNotifListAdapter adapter;
	/**
	 * True while a fetch is running; onScroll returns at once while it is set, so only one load
	 * starts at a time.
	 */
	public boolean loading = false;
	List items;
	
	@Override
	protected void initView() {
		setContentView(R.layout.comment_list);
		// The launching intent must carry extras with a "type" string, or getExtras() returns
		// nothing to read from.
		type = getIntent().getExtras().getString("type");
	}

	@Override
	protected void initData() {
		findViewById(R.id.commend_list_music).setVisibility(View.GONE);
		
		titleView = (TextView)findViewById(R.id.title);
		backButton = (Button)findViewById(R.id.back);
		progressBar = (ProgressBar)findViewById(R.id.notifbar);
		
		listView = (MyListView)findViewById(R.id.commend_list);
		items = new ArrayList();
		
		// The last argument is true only for system notices ("tongzhi"); every other type gets the
		// plain layout mode.
		adapter = new DynamicNotifListAdapter(this, listView, items, "tongzhi".equals(type));
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Codes posted to the handler by loadData; LIST_LOADED is always sent before LOADING_END on
	 * success.
	 */
	private final int MSG_LIST_LOADED = 1000;
	private final int MSG_LOADING_START = 1001;        
	private final int MSG_LOADING_END = 1002;        
	@Override
	protected void loadData() {
		try {
			loading = true;
			handler.sendEmptyMessage(MSG_LOADING_START);
			
			//拉取20条
			items = new ServerApi().getNoticeList(AppConfig.userId, type, "", 0, 20);
			// Runs only after the fetch returns; if getNoticeList throws, the catch below skips
			// this and the type stays unread.
			MessageStore.getInstance(this).markReadByType(type);
			loading = false;
			handler.sendEmptyMessage(MSG_LIST_LOADED);
			handler.sendEmptyMessage(MSG_LOADING_END);
		} catch (Exception e) {
			// On failure only LOADING_END is sent, and items keeps its earlier contents.
			handler.sendEmptyMessage(MSG_LOADING_END);
			loading = false;
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		DeviceUtil.closePage(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			//返回
			DeviceUtil.closePage(this);
			break;
		default:
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only chorus and follow entries react to clicks; flower and system notice rows do
		// nothing.
		if("hechang".equals(type) || "guanzhu".equals(type)) {
			//跳转到第三层
			Music musicInfo;
			if("hechang".equals(type)) {
				// Rows are shifted by one against items: row 1 maps to items.get(0).
				musicInfo = ((MusicEntry)items.get(position-1)).parseMusicInfo();
				// A playable chorus opens the song at once and skips the third page.
				if(null != musicInfo && musicInfo.isPlayable()) {
					DeviceUtil.openSong(this, musicInfo.getTotal());
					return;
				}
			}
			
			Intent intent = new Intent(DynamicNotifActivity.this, DynamicNotifThirdActivity.class);
			intent.putExtra("dynamicnotifvo", (Serializable)items.get(position-1));
			// The third page uses this as its key into AppConfig's download maps; for example row
			// 3 sends 102455.
			intent.putExtra("position", 102452 + position); //通知第三层页面使用的
			startActivity(intent);
			DeviceUtil.applyEnterTransition(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The title is picked on every resume; an unrecognised type closes the page and shows a
		// toast.
		if ("tongzhi".equals(type)) {    //系统通知
			titleView.setText(R.string.hp_dynamic_notif_notif);
		} else if ("flower".equals(type)) {	//收到的鲜花
			titleView.setText(R.string.hp_dynamic_notif_flower);
		} else if ("guanzhu".equals(type)) {//有人关注我
			titleView.setText(R.string.hp_dynamic_notif_follow);
		} else if ("hechang".equals(type)) {//有人跟唱
			titleView.setText(R.string.hp_dynamic_notif_chorus);
		} else {
			DeviceUtil.closePage(this);
			ToastUtil.showMessage(this, "信息获取失败");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loading) {
			return;
		}
		// A list size that is a nonzero multiple of 20 means the last page came back full, so more
		// may exist; 20 items can load more, 13 cannot.
		if (items != null && items.size() > 0 && items.size() % 20 == 0) {
			// Loads when fewer than 5 rows remain below the visible ones; with 20 rows, first
			// visible 12 and 5 visible, 3 remain and a load starts.
			if (totalItemCount - firstVisibleItem - visibleItemCount < 5) {
				loading = true;
				new Thread(new DynamicNotifLoadThread(this)).start();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	/**
	 * Created when the activity is constructed and holds a reference to it for the messages sent
	 * by loadData.
	 */
	Handler handler = new DynamicNotifHandler(this);
}
