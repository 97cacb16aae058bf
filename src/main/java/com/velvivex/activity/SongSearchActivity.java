/*
 * Searches songs by keyword and lists the results a page at a time. The first keyword comes from
 * the launch extra "songName" and fills the search box and the title. Later keywords come from the
 * search button, which clears the old results and restarts at page 0. Each load runs a
 * SearchLoadThread on this activity, which shares the items list with SongSearchAdapter and the
 * paging fields pageIndex, canLoadMore and refreshing. A broadcast receiver for a recommendation
 * action is registered in onCreate and unregistered in onDestroy.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.SongSearchAdapter;
import com.velvivex.api.MusicApi3;
import com.velvivex.application.ActivityStack;
import com.velvivex.util.AppConfig;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SongSearchActivity extends Activity implements View.OnClickListener,
		Callback {

	private ImageButton backButton;

	private EditText searchEdit;

	private Button searchButton;

	private SearchReceiver receiver = null;

	private IntentFilter filter = null;

	List items = new ArrayList();

	SongSearchAdapter adapter = null;

	int pageIndex = 0;

	boolean canLoadMore = true;

	MyListView listView;

	View footerView = null;

	boolean refreshing = false;

	String keyword;

	TextView titleText;

	MusicApi3 repository;

	private void registerSongReceiver() {
		receiver = new SearchReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(receiver, filter);
	}

	/**
	 * Created during field initialization, so it already exists when onCreate starts the first
	 * search.
	 */
	Handler handler = new SearchResultHandler(this);

	@Override
	public void call() {
		// Pull-to-refresh restarts paging at page 0, but unlike a new search from the button it
		// does not clear items here.
		pageIndex = 0;
		refreshing = true;
		loadData();
	}

	public void loadData() {
		new SearchLoadThread(this).startSearch();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSongsSearchSelectSearch:
			keyword = searchEdit.getText().toString().trim();
			InputMethodManager inputMegr = (InputMethodManager) SongSearchActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the empty check, so it closes even when an empty
			// keyword is rejected.
			inputMegr.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			// Because of the trim above, input made only of spaces also counts as empty.
			if (keyword.equals("")) {
				Toast.makeText(this, "请输入关键字！", Toast.LENGTH_SHORT).show();
			} else {
				// Old results are dropped so results for the new keyword do not append to the
				// previous list, and paging starts again at the first page.
				items.clear();
				pageIndex = 0;
				loadData();
			}
			break;
		case R.id.btnSongSearchLoadBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_search);
		

		//添加activity
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);

		registerSongReceiver();
		backButton = (ImageButton) findViewById(R.id.btnSongSearchLoadBack);
		listView = (MyListView) findViewById(R.id.lsvSongsSearchSearchLoad);
		searchEdit = (EditText) findViewById(R.id.edtSongSearchSongSearchName);
		titleText = (TextView) findViewById(R.id.txtSongsSelectSearchBarName);
		searchButton = (Button) findViewById(R.id.btnSongsSearchSelectSearch);
		footerView = LayoutInflater.from(SongSearchActivity.this).inflate(
				R.layout.song_order_footer, null);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		keyword = getIntent().getExtras().getString("songName");
		searchEdit.setText(keyword);
		// Puts the cursor after the prefilled keyword so the user can keep typing at its end.
		searchEdit.setSelection(keyword.length());
		titleText.setText("搜索“" + keyword + "”");

		repository = new MusicApi3();
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		adapter = new SongSearchAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new SearchScrollListener(this));
		listView.setonRefreshListener(this);
		// The first load starts only after the adapter and listeners are in place.
		loadData();

		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These search caches are static AppConfig fields, so they outlive this activity unless
		// they are cleared here when the screen is destroyed.
		AppConfig.firstSearchCache.clear();
		AppConfig.secondSearchCache.clear();
		AppConfig.thirdSearchCache.clear();
		// Paired with the registration in onCreate.
		unregisterReceiver(receiver);
	}

}
