/*
 * Lists a user's friends from one of three outside sources, chosen by the threeTypeId extra, and
 * filters them by nickname. onCreate gets the RennClient first, and initViews wires clicks, item
 * taps and the search box watcher. readIntentExtras then shows progress, starts a cache thread
 * and, for type 1, 2 or 3, starts the matching fetch: open ids through IdolApi followed by a page
 * runnable, a followers thread over a StatusesAPI built from token extras, or an asynchronous
 * ListUserFriendAppParam request. Worker results reach the screen through rennHandler and
 * messageHandler, and the package-visible list, map and paging fields are the state those helper
 * classes share. The plain helper methods parse the friend response text, cut comma-joined ids
 * into batches of 50, and build or filter a map keyed by title.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ListUserFriendAppParam;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.ThreeFriendAdapter;
import com.velvivex.api.IdolApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.BookBase;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 查找三方好友
public class FindThreedFriendActivity extends Activity implements
		View.OnClickListener {
	// Fields the helper classes of this screen read and write.
	int pageNumber;


	private ImageButton backButton;
	private TextView titleText; // 标题
	private EditText searchEdit; // 昵称输入框
	private Button searchButton; // 搜索按钮
	ListView friendListView;
	LinearLayout noDataLayout; // 无数据
	ThreeFriendAdapter friendAdapter;

	int userId; // 当前用户
	int pageIndex;
	ServerApi2 userLoader = new ServerApi2(); // 查找全部好友
	OAuth2Params oAuthInfo; // 授权登录接口参数(地址参数)--腾讯授权对象
	List friendUsers = new ArrayList(); // 全部好友(腾讯好友)
	List rennFriends = new ArrayList(); // 人人好友--需要用接口解析得到
	List<BookBase> sinaFriends = new ArrayList<BookBase>(); // 微博好友
	List qqFriends = new ArrayList(); // QQ好友
	List contactFriends = new ArrayList(); // 手机通讯录好友
	Map friendMap = new HashMap(); // 好友集合
	private int pageStart = 0;
	int currentPage = 0;
	int pageSize = 20;
	List allFriends = new ArrayList(); // 所有好友(总)
	ProgressDialog loadingDialog;

	String searchName; // 搜索的用户昵称
	private int typeId; // 三方类型
	private String typeName; // 类型名称

	int friendCount = 0;
	boolean hasMore = true; // 是否有下一页数据
	private List pendingIds = new ArrayList(); // 加载大量数据时用的缓存
	boolean isLoading; // 正在加载数据

	// 人人网
	private RennClient rennClient; // 人人授权登录器
	private String savedFriendIds; // 保存的人人id串(读缓存时用)
	Handler rennHandler = new ThreedFriendMessageHandler(this);

	// 新浪微博
	String sinaUserId = ""; // 当前登录新浪用户id
	private StatusesAPI as; // 新浪微博api
	private String at = ""; // 新浪微博access_token
	private String et = ""; // 新浪微博授权过期时间
	Oauth2AccessToken accessToken;

	Handler messageHandler = new Handler(
		new ThreedFriendMessageCallback(this));

	// -------------------------------------------------------------------------
	// 把返回的ids解析成集合
	final List parseRennFriendIds(String id) {
		// Keeps the text from just after the "[response=" marker through the "}" of the last "}]".
		// For "x[response={...}]", start is 1, so the cut begins at index 11 and drops the final
		// "]", leaving one JSON object.
		String friendIds = id.toString();
		int start = friendIds.indexOf("[response=");
		int end = friendIds.lastIndexOf("}]");
		String friendIdsResult = friendIds
				.substring("[response=".length() + start, end + 1);
		Log.e("获取成功getRennAppUser", friendIdsResult);
		String idStr = "";
		String name = "";
		String headerurl = "";
		List idsList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(friendIdsResult);
			// The object's "response" value is itself JSON array text, so it is read as a string
			// and parsed a second time.
			if (jsonObject.has("response")) {
				String response = jsonObject.getString("response");
				if (!"".equals(response)) {
					JSONArray array = new JSONArray(response);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject1 = array.getJSONObject(i);
						if (jsonObject1.has("name")) {
							name = jsonObject1.getString("name");
						}
						if (jsonObject1.has("id")) {
							idStr = jsonObject1.getString("id");
						}
						if (jsonObject1.has("avatar")) {
							headerurl = jsonObject1.getString("avatar");
						}
						// 人人第三方登录：解析avatar
						String url = "";
						// The avatar value is array text of size/url entries; the loop keeps the
						// url of the entry whose size is "HEAD".
						JSONArray jsonArray2 = new JSONArray(headerurl);
						int len = jsonArray2.length();
						for (int z = 0; z < len; z++) {
							JSONObject jsonObject2 = jsonArray2.getJSONObject(z);
							if (jsonObject2.has("size")) {
								if ("HEAD"
										.equals(jsonObject2.getString("size"))) {
									if (jsonObject2.has("url")) {
										url = jsonObject2.getString("url");
									}
								}
							}
						}
						// Only the id string goes into the result, once per array element.
						idsList.add(idStr);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return idsList;
	}

	// 每50个id分一批
	public List splitIdsIntoBatches(String ids) {
		List result = new ArrayList();
		// Only a comma after the first character counts; a string with none, or one that starts
		// with a comma, comes back as a single unchanged batch.
		if (ids.indexOf(",") > 0) {
			String[] idsArray = ids.split(",");
			StringBuilder str = new StringBuilder();
			for (int i = 0; i < idsArray.length; i++) {
				// Every index divisible by 50 opens a new batch that starts with a space, and
				// other ids are joined with commas. For example, 120 ids give batches of 50, 50
				// and 20, each shaped like " a,b,c".
				if ((i % 50) == 0) {
					if (i != 0) {
						result.add(str.toString());
						str = new StringBuilder();
					}
					str.append(" ");
					str.append(idsArray[i].toString());
				} else {
					str = str.append("," + idsArray[i]);
				}
			}
			// 最后一批
			result.add(str.toString());
		} else {
			result.add(ids);
		}
		return result;
	}

	// 按搜索关键字过滤好友
	public List filterFriendsByName(Map friends, String keyword) {
		List result = new ArrayList();
		Iterator iter = friends.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			String key = (String)entry.getKey();
			// String.contains is case-sensitive and an empty keyword matches every key. Results
			// follow HashMap iteration order, not the order the friends were added.
			if (key.contains(keyword)) {
				BookBase friend = (BookBase)entry.getValue();
				result.add(friend);
			}
		}
		return result;
	}

	// 好友列表集合转换成Map
	public Map toFriendMap(List friends) {
		Map valuesMap = new HashMap();
		for (int i = 0; i < friends.size(); i++) {
			BookBase bookBase = (BookBase)friends.get(i);
			// Friends that share a title overwrite each other, so the map can hold fewer entries
			// than the list.
			valuesMap.put(bookBase.getTitle(), bookBase);
		}
		return valuesMap;
	}

	// -------------------------------------------------------------------------
	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.ibFTFBack);
		titleText = (TextView) this.findViewById(R.id.tvFTFTitle);
		searchEdit = (EditText) this.findViewById(R.id.edtFTFUserName);
		searchButton = (Button) this.findViewById(R.id.btFTFSearch);
		friendListView = (ListView) this.findViewById(R.id.lvFTFList);
		noDataLayout = (LinearLayout) this.findViewById(R.id.llFTFNotDate);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		friendListView
				.setOnItemClickListener(new ThreedFriendItemClickListener(this));
		// 昵称输入框
		searchEdit.addTextChangedListener(new ThreedFriendSearchWatcher(this));
	}

	public void readIntentExtras() {

		Intent i = this.getIntent();
		typeId = i.getIntExtra("threeTypeId", -1); // 三方id
		typeName = i.getStringExtra("threeTypeName");

		titleText.setText(typeName);

		DialogHelper.showProgress(this, true);
		// The cache thread starts for every type, before and apart from the type-specific fetch.
		ThreedFriendCacheRunnable runnable = new ThreedFriendCacheRunnable(this);
		new Thread(runnable).start();
		try {
			// 腾讯
			if (typeId == 1) {
				oAuthInfo = (OAuth2Params)i.getSerializableExtra("oAuth");
				// The request runs off the main thread; the pages after it start once it answers.
				new Thread() {
					public void run() {
						// Starting the page runnable after this assignment, in the same thread,
						// means it sees the new friendUsers list.
						friendUsers = (new IdolApi()).listOpenIds(oAuthInfo, 0); // 第一次加载用户的openId
						new Thread(new ThreedFriendPageRunnable(FindThreedFriendActivity.this)).start();
					}
				}.start();
			} else if (typeId == 2) { // 新浪
				// The token and expiry strings come straight from the intent extras and are handed
				// to Oauth2AccessToken unchanged.
				sinaUserId = getIntent().getExtras().getString("sinaUserId");
				at = getIntent().getExtras().getString("access_token");
				et = getIntent().getExtras().getString("expires_in");
				accessToken = new Oauth2AccessToken(at, et);
				as = new StatusesAPI(accessToken);
				ThreedFriendFollowersThread runnable2 = new ThreedFriendFollowersThread(this);
				runnable2.start();
			} else if (typeId == 3) { // 人人
				// 第三方登录需要--授权登录
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(this);
					loadingDialog.setCancelable(true);
					loadingDialog.setTitle("请等待");
					loadingDialog.setIcon(android.R.drawable.ic_dialog_info);
					loadingDialog.setMessage("正在获取信息");
					loadingDialog.show();
				}
				try {
					ListUserFriendAppParam param = new ListUserFriendAppParam();
					// Needs rennClient, which onCreate obtains before calling this method; the
					// reply arrives later in ThreedFriendRennCallback.
					rennClient.getRennService().sendAsynRequest(param,
							new ThreedFriendRennCallback(this));
				} catch (RennException e) {
					e.printStackTrace();
				}
				SharedPreferences prefernces = getSharedPreferences("RenRenFriendIdsConfig", Context.MODE_APPEND);
				savedFriendIds = prefernces.getString("ids", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadUserId() {
		String PREFERENCE_NAME = "wmusicUserLogin";
		SharedPreferences prefernces = this.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor userIdeditor = prefernces.edit();
		// -2 marks a missing login id, and the value is copied into AppConfig.loginUserId for
		// other code to read.
		userId = prefernces.getInt("uId", -2);
		AppConfig.loginUserId = userId;
	}

	// -------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibFTFBack: {
				this.finish();
			}
			break;
			case R.id.btFTFSearch: {
				searchName = searchEdit.getText().toString();
				// Empty text posts a message with what 8 instead of searching. Otherwise
				// searchName is set before the thread starts, so the thread sees the new value.
				if ("".equals(searchName)) {
					Message msg = Message.obtain();
					msg.what = 8;
					messageHandler.sendMessage(msg);
				} else {
					// 异步加载数据
					ThreedFriendSearchThread runnable = new ThreedFriendSearchThread(
							this);
					runnable.start();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_three_friend);

		BaseActivity.runningActivities.add(FindThreedFriendActivity.this);
		BaseApplication.getInstance().addActivity(this);

		// Must run before readIntentExtras, whose type 3 branch calls rennClient.
		rennClient = RennClient.getInstance(this); // 只有人人需要初始化---人人授权需要
		// 视图初始化
		initViews();
		readIntentExtras();
	}
}
