/*
 * Shows the flower records for one song in a list that refreshes on pull and shows a loading
 * footer. onCreate reads songId, adds the footer, binds the adapter to recordList, sets the scroll
 * and refresh listeners, and loads the first page through FlowerRecordLoader. call() runs on
 * refresh, marks isRefreshing and resets pageIndex to 0 before loading again.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.adapter.FlowerRecordAdapter;
import com.velvivex.api.ServerApi;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

// 送花记录
public class FlowerRecordActivity extends Activity implements View.OnClickListener,
		Callback {

	private ImageButton backButton;
	MyListView listView;
	FlowerRecordAdapter adapter;

	ServerApi flowerLoader = new ServerApi(); // 接口api
	int songId = 0; // 歌曲id
	int pageIndex = 0; // 分页--页面索引
	List recordList = new ArrayList();
	View footerView = null; // 底部视图--显示正在加载数据
	boolean isRefreshing = false; // 正在加载数据标志
	boolean hasMore = true; // 是否有后续数据标志

	Handler recordHandler = new FlowerRecordHandler(this);

	@Override
	public void call() {
		isRefreshing = true;
		pageIndex = 0;
		loadRecords();
	}

	public void loadRecords() {
		new FlowerRecordLoader(this).startLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.flower_record);

		// getInt returns 0 when the key is absent, but getExtras() must not be null, so the intent
		// has to carry extras.
		songId = this.getIntent().getExtras().getInt("songId");

		backButton = (ImageButton) this.findViewById(R.id.btnBack);
		listView = (MyListView) this.findViewById(R.id.lsvReceiveFloNum);

		// 底部视图
		footerView = LayoutInflater.from(this).inflate(
				R.layout.song_order_footer, null);
		// Added before setAdapter, because older Android versions reject addFooterView once an
		// adapter is set.
		listView.addFooterView(footerView);

		adapter = new FlowerRecordAdapter(this);
		adapter.setItems(recordList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FlowerRecordScrollListener(this));
		listView.setonRefreshListener(this);

		backButton.setOnClickListener(this);

		// 加载数据
		loadRecords();
	}
}
