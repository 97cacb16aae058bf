/*
 * Lists the followers of the user whose id arrives in the launching Intent, with pull-to-refresh,
 * load-more and search by name. onCreate binds views and listeners, then starts
 * FansFirstPageThread behind a progress dialog. fansList holds the loaded profiles in fetch order,
 * while fansMap indexes the same profiles by user name for filterByName. The search button either
 * resets paging and reloads from the first page when the box is empty, or starts SearchFansThread.
 * The helper classes receive the activity and act on its package-visible fields.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.velvivex.adapter.UserListAdapterAlt;
import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookBase;
import com.velvivex.model.UserProfile2;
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

public class MeFansActivity extends Activity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	int userId;
	private ImageButton backButton;
	private TextView titleView;
	ListView fansListView;
	private EditText userNameEdit;
	private Button searchButton;
	private TextView noDataView;
	LinearLayout noDataLayout;
	PullToRefreshView refreshView;
	TextView updatedAtView;
	UserListAdapterAlt fansLoader;
	/**
	 * Loaded followers in fetch order; loadMore appends each further page here as well as into
	 * fansMap.
	 */
	List<UserProfile2> fansList = new ArrayList<UserProfile2>();
	List<UserProfile2> searchResult = new ArrayList<UserProfile2>();
	/**
	 * Both offsets go back to 0 on every search click, and loadMore advances pageOffset by 20 on
	 * each call.
	 */
	int pageStart = 0;
	int pageOffset = 0;
	int pageSize = 20;
	String searchKey;
	FriendshipApi fansService = new FriendshipApi();
	Map fansMap = new HashMap();
	boolean firstLoad = true;
	Handler messageHandler = new Handler(new FansMessageCallback(this));

	/**
	 * Returns the values whose user-name key contains inputName as a case-sensitive substring; an
	 * empty input returns every value, in HashMap order.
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

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibMFBack);
		titleView = (TextView) findViewById(R.id.tvMFTitle);
		fansListView = (ListView) findViewById(R.id.lvMFUser);
		noDataView = (TextView) findViewById(R.id.tvMFNoDate);
		noDataLayout = (LinearLayout) findViewById(R.id.llMFNotDate);
		searchButton = (Button) findViewById(R.id.btMFSearch);
		userNameEdit = (EditText) findViewById(R.id.etMFUserName);
		searchButton.setOnClickListener(this);
		refreshView = (PullToRefreshView) findViewById(R.id.prMFview);
		// 设置监听器
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// 获得更新时间label
		updatedAtView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		backButton.setOnClickListener(this);
		fansListView.setOnItemClickListener(new FansItemClickListener(this));
		userNameEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshRunnable(this), 1000);

	}

	/**
	 * Fetches pages recursively until a short page arrives. Each call first advances pageOffset by
	 * 20, and only when the page it was given had at least 20 entries does it request the next
	 * page and recurse on it. Pages of 20, 20 and 7 rows lead to requests at offsets 20 and 40,
	 * then a final call that moves pageOffset to 60 and stops. The network call runs on whichever
	 * thread calls this method.
	 */
	public void loadMore(List resultList) {
		pageOffset += 20;
		if (resultList.size() >= 20) {
			List tempList = new ArrayList();
			try {
				tempList = fansService.getFollowersList(userId, pageOffset,
						pageSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Map map = indexById(tempList);
			fansMap.putAll(map);
			fansList.addAll(tempList);
			loadMore(tempList);
		}
	}

	/**
	 * Keys profiles by user name; when two profiles share a name, the later one is kept.
	 */
	public Map indexById(List users) {
		Map map = new HashMap();
		for (int i = 0; i < users.size(); i++) {
			UserProfile2 user = (UserProfile2) users.get(i);
			map.put(user.getUserName(), user);
		}
		return map;
	}

	public void initData() {
		// Falls back to -1 when the Intent has no userId extra.
		userId = getIntent().getIntExtra("userId", -1);
		DialogHelper.showProgress(this, false);
		new FansFirstPageThread(this).start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadMoreRunnable(this), 1200);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibMFBack:
			finish();
			break;
		case R.id.btMFSearch:
			DeviceUtil.hideSoftInput(this);
			// The box is read at click time, so the search uses whatever text is typed now.
			searchKey = userNameEdit.getText().toString();
			// Looks up the pull-to-refresh view again and registers this activity once more as its
			// header and footer listener before reloading.
			refreshView = (PullToRefreshView) findViewById(R.id.prMFview);
			// 设置监听器
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);

			if ("".equals(searchKey)) {
				DialogHelper.showProgress(this, false);
				pageStart = 0; // 初始化数据
				pageOffset = 0; // 初始化数据
				// New collections replace the old ones rather than clearing them, so the
				// first-page thread fills empty structures.
				fansList = new ArrayList();
				fansMap = new HashMap();
				new FansFirstPageThread(this).start();
			} else {
				// A search also starts from offset 0, but keeps the fansList and fansMap already
				// loaded.
				pageStart = 0;
				pageOffset = 0;
				new SearchFansThread(this).start();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_fans);
		BaseActivity.runningActivities.add(this); // add every newly created
													// activity to list
		BaseApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}

}
