/*
 * The home screen keeps a ViewPager and a RadioGroup in step by index through TAB_IDS. Each
 * listener drives the other, and ViewPager reports only real page changes, so they do not loop.
 * Pages ask for the drawers by broadcast, and drawerReceiver toggles the left or right menu. Cells
 * of the right drawer open search, the condition finder, a location lookup for nearby people, or a
 * third-party friend list. A third-party list is opened only when the needed stored token exists.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velvivex.R;
import com.velvivex.activity.base.LeftMenuActivity;
import com.velvivex.activity.fragment.DynamicFollowedFragment;
import com.velvivex.activity.fragment.HallDynamicFragment;
import com.velvivex.activity.fragment.HallFragment;
import com.velvivex.activity.fragment.ItemListFragment;
import com.velvivex.activity.fragment.ProfileFragment;
import com.velvivex.activity.fragment.RoomHomeFragment;
import com.velvivex.adapter.FragmentListAdapter;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.service.SysPushService;
import com.velvivex.service.SysPushServiceGuardian;
import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.SearchDialog;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 主界面：左侧菜单、右侧"发现"抽屉，以及大厅、房间、动态、关注、私信、我的六个页签
 ***************************************************************************/
public class HomePageActivity extends LeftMenuActivity {

	// 页签按钮，与页面顺序一致
	private static final int[] TAB_IDS = { R.id.home_tab_hall, R.id.home_tab_room,
			R.id.home_tab_dynamic, R.id.home_tab_followed, R.id.home_tab_letter, R.id.home_tab_me };

	/**
	 * Page i of the pager is shown together with tab TAB_IDS[i], so the fragment list and TAB_IDS
	 * must stay the same length and order.
	 */
	ViewPager pager;
	RadioGroup tabs;

	// 各页面发送的抽屉开关广播
	private final BroadcastReceiver drawerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only "drawerstateleft" and "drawerstateright", so the else
			// branches handle the right drawer. Each action toggles its drawer: it goes back to
			// the content if the drawer is open and opens it otherwise.
			if ("drawerstateleft".equals(intent.getAction())) {
				if (getSlidingMenu().isMenuShowing()) {
					showContent();
				} else {
					showMenu();
				}
			} else if (getSlidingMenu().isSecondaryMenuShowing()) {
				showContent();
			} else {
				showSecondaryMenu();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		UserPrefs.loadCurrentUser(this);

		// The order here fixes page indexes 0 to 5, which TAB_IDS follows.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HallFragment());
		fragments.add(new RoomHomeFragment());
		fragments.add(new HallDynamicFragment());
		fragments.add(new DynamicFollowedFragment());
		fragments.add(new ItemListFragment());
		fragments.add(new ProfileFragment());

		pager = (ViewPager) findViewById(R.id.home_pager);
		tabs = (RadioGroup) findViewById(R.id.home_tabs);
		pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking the tab calls onCheckedChanged, which sets the same page again.
				// ViewPager calls onPageSelected only on a change, so this does not come back
				// here.
				tabs.check(TAB_IDS[position]);
			}
		});
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A linear search over the six ids. An id not in TAB_IDS leaves the page as it is.
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						pager.setCurrentItem(i);
					}
				}
			}
		});

		// 右侧"发现"抽屉：按昵称查找、按条件查找、附近的人、QQ/新浪/人人好友
		GridView findGrid = (GridView) getSlidingMenu().getSecondaryMenu().findViewById(R.id.lvSettinglist);
		findGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.find_menu)));
		findGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The drawer is closed before every action, so the next dialog or screen opens
				// over the content.
				showContent();
				if (position == 0) {
					new SearchDialog(HomePageActivity.this).showAtLocation(pager, Gravity.BOTTOM, 0, 0);
				} else if (position == 1) {
					startActivity(new Intent(HomePageActivity.this, FindByConditionActivity.class));
				} else if (position == 2) {
					findNearPeople();
				} else {
					// 第3、4、5格依次为三方类型1腾讯(QQ)、2新浪、3人人
					findThreedFriends(position - 2, (String) parent.getItemAtPosition(position));
				}
			}
		});

		IntentFilter filter = new IntentFilter("drawerstateleft");
		filter.addAction("drawerstateright");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity instance.
		registerReceiver(drawerReceiver, filter);

		// 消息推送轮询及其守护服务
		startService(new Intent(this, SysPushService.class));
		// Calling startService on a service that is already running does not create a second one;
		// recreating this activity only delivers the start intent again.
		startService(new Intent(this, SysPushServiceGuardian.class));
	}

	// 先定位，再带经纬度和当前用户打开附近的人
	private void findNearPeople() {
		// Each tap makes a new client. Its listener stops the client and opens
		// FindNearPeopleActivity for each fix it is given.
		final LocationClient client = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				client.stop();
				Intent intent = new Intent(HomePageActivity.this, FindNearPeopleActivity.class);
				// "jd"为经度，"wd"为纬度
				intent.putExtra("jd", location.getLongitude());
				intent.putExtra("wd", location.getLatitude());
				// AppConfig.userId is read when the fix arrives, not when the cell was tapped.
				intent.putExtra("userId", AppConfig.userId);
				startActivity(intent);
			}

			public void onReceivePoi(BDLocation location) {
			}
		});
		client.start();
	}

	// 三方好友：腾讯带授权参数，新浪带绑定时保存的用户id和token
	private void findThreedFriends(int typeId, String typeName) {
		// 未绑定新浪或人人的用户先去绑定
		if (typeId == 2 && !getSharedPreferences("SinaConfig", Context.MODE_APPEND).contains("sinaToken")
				|| typeId == 3 && !getSharedPreferences("RenRenConfig", Context.MODE_PRIVATE).contains("renrenAccessToken")) {
			// && binds tighter than ||, so this branch means Sina without "sinaToken" or Renren
			// without "renrenAccessToken". QQ (typeId 1) never goes to binding here.
			startActivity(new Intent(this, MeBindActivity.class));
			return;
		}
		// Example: the cell at position 3 gives typeId 1, and its label from find_menu becomes
		// threeTypeName.
		Intent intent = new Intent(this, FindThreedFriendActivity.class);
		intent.putExtra("threeTypeId", typeId);
		intent.putExtra("threeTypeName", typeName);
		if (typeId == 1) {
			// Keys that are not stored read as empty strings, so an unbound QQ account still opens
			// the screen, with an empty token and openId.
			SharedPreferences tx = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
			OAuth2Params oAuth = new OAuth2Params();
			oAuth.setOAuth2AccessToken(tx.getString("txwcAccessToken", ""));
			oAuth.setOpenId(tx.getString("txwcOpenId", ""));
			intent.putExtra("oAuth", oAuth);
		} else if (typeId == 2) {
			SharedPreferences sina = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
			intent.putExtra("sinaUserId", sina.getString("sinaUserId", ""));
			intent.putExtra("access_token", sina.getString("sinaToken", ""));
			intent.putExtra("expires_in", sina.getString("expires_in", ""));
		}
		// Renren (typeId 3) adds no credentials; only the type id and name are passed.
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(drawerReceiver);
		super.onDestroy();
	}
}
