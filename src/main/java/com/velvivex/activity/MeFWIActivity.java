/*
 * Shows a pull-to-refresh list of users tied to the userId passed in the launching Intent, with a
 * box for searching by name. onCreate inflates the layout, copies the logged-in user id from
 * shared preferences into AppConfig, binds views and listeners, then starts a paged load thread
 * behind a progress dialog. Pull gestures post delayed refresh or load-more runnables. The search
 * button either sends a message to messageHandler or starts a filter thread. The helper threads
 * and listeners receive the activity itself and work on its package-visible fields, such as
 * userList, userMap and the paging counters.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.UserListAdapter2;
import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookBase;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MeFWIActivity extends Activity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private ImageButton backButton;
	private TextView titleView;
	ListView userListView;
	private EditText userNameEdit;
	private Button searchButton;
	private TextView noDataView;
	LinearLayout noDataLayout;
	PullToRefreshView refreshView;
	TextView updatedAtView;
	UserListAdapter2 userLoader;
	List<UserProfile2> userList = new ArrayList<UserProfile2>();
	/**
	 * Keyed by user name, as built by indexById, and scanned by filterByName for substring
	 * matches.
	 */
	Map userMap = new HashMap();
	List<UserProfile2> resultList = new ArrayList<UserProfile2>();
	int userId;
	int offset = 0;
	int pageNumber = 0;
	/**
	 * Page length used by the loaders; the other counters track where the next page starts and
	 * ends.
	 */
	int pageSize = 20;
	int startIndex;
	int endIndex;
	FriendshipApi userService = new FriendshipApi();
	String lastKeyword;
	String searchKey;
	boolean firstLoad = true;
	/**
	 * Built during field initialisation on the thread that creates the activity, so it is bound to
	 * that thread's looper and its callback runs there.
	 */
	Handler messageHandler = new Handler(new MeFWIHandler(this));

	/**
	 * Walks every entry and keeps the value when the key contains inputName as a case-sensitive
	 * substring, so key "anna" matches input "nn". An empty inputName matches every key, and the
	 * result follows HashMap iteration order, not insertion order.
	 */
	public List filterByName(Map map, String inputName) {
		List urlList = new ArrayList();
		String str = "";
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			str = (String) key;
			if (str.contains(inputName)) {
				urlList.add((BookBase) val);
			}
		}
		return urlList;
	}

	/**
	 * Keys users by getUserName(); two users with the same name collapse to one entry, and the
	 * later one in the list wins.
	 */
	public Map indexById(List users) {
		Map map = new HashMap();
		for (int i = 0; i < users.size(); i++) {
			UserProfile2 user = (UserProfile2) users.get(i);
			map.put(user.getUserName(), user);
		}
		return map;
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibMFWIBack);
		titleView = (TextView) findViewById(R.id.tvMFWITitle);
		userListView = (ListView) findViewById(R.id.lvMFWIUser);
		noDataView = (TextView) findViewById(R.id.tvMFWINoDate);
		noDataLayout = (LinearLayout) findViewById(R.id.llMFWINotDate);
		updatedAtView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		refreshView = (PullToRefreshView) findViewById(R.id.prMFWIview);
		searchButton = (Button) findViewById(R.id.btMFWISearch);
		userNameEdit = (EditText) findViewById(R.id.etMFWIUserName);
		// 设置监听器
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		userListView.setOnItemClickListener(new MeFWIItemClickListener(this));
		userListView
				.setOnItemLongClickListener(new MeFWIItemLongClickListener(this));
		userNameEdit.addTextChangedListener(new MeFWISearchTextWatcher(this));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The view's message queue runs the refresh runnable on the UI thread one second after the
		// pull.
		refreshView.postDelayed(new MeFWIRefreshRunnable(this), 1000);

	}

	public void initData() {
		// Falls back to -1 when the Intent carries no userId extra.
		userId = getIntent().getIntExtra("userId", -1);
		DialogHelper.showProgress(this, true);
		new PagedLoadThread(this).start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1.2 seconds, slightly longer than the header refresh, before the load-more
		// runnable runs.
		refreshView.postDelayed(new MeFWILoadMoreRunnable(this), 1200);

	}

	public void loadLoginUserId() {
		SharedPreferences settings = getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Falls back to 0 when no uId has been stored under this preferences name.
		AppConfig.loginUserId = settings.getInt("uId", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibMFWIBack:
			finish();
			break;
		case R.id.btMFWISearch:
			DeviceUtil.hideSoftInput(this);
			// Only an exact empty string takes the message branch; a null searchKey fails this
			// equals check and starts the filter thread instead.
			if ("".equals(searchKey)) {
				Message message = Message.obtain();
				// what = 1 tells the MeFWIHandler callback which case to handle.
				message.what = 1;
				messageHandler.sendMessage(message);
			} else {
				new FilterResultsThread(this).start();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_fwi);
		BaseActivity.runningActivities.add(this); // add every newly created
													// activity to list
		BaseApplication.getInstance().addActivity(this);
		// setContentView must come before initViews because findViewById searches the inflated
		// layout, and the login id is stored before initData so that it is already set when the
		// load thread starts.
		loadLoginUserId();
		initViews();
		initData();
	}

}
