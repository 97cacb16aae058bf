package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.velvivex.R;
import com.velvivex.activity.base.LeftMenuActivity;
import com.velvivex.activity.fragment.DynamicFollowedFragment;
import com.velvivex.activity.fragment.HallDynamicFragment;
import com.velvivex.activity.fragment.HallFragment;
import com.velvivex.activity.fragment.ProfileFragment;
import com.velvivex.activity.fragment.RoomHomeFragment;
import com.velvivex.adapter.FragmentListAdapter;
import com.velvivex.service.SysPushService;
import com.velvivex.service.SysPushServiceGuardian;
import com.velvivex.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 主界面：左侧菜单、右侧抽屉，以及大厅、房间、动态、关注、我的五个页签
 ***************************************************************************/
public class HomePageActivity extends LeftMenuActivity {

	// 页签按钮，与页面顺序一致
	private static final int[] TAB_IDS = { R.id.home_tab_hall, R.id.home_tab_room,
			R.id.home_tab_dynamic, R.id.home_tab_followed, R.id.home_tab_me };

	ViewPager pager;
	RadioGroup tabs;

	// 各页面发送的抽屉开关广播
	private final BroadcastReceiver drawerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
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

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HallFragment());
		fragments.add(new RoomHomeFragment());
		fragments.add(new HallDynamicFragment());
		fragments.add(new DynamicFollowedFragment());
		fragments.add(new ProfileFragment());

		pager = (ViewPager) findViewById(R.id.home_pager);
		tabs = (RadioGroup) findViewById(R.id.home_tabs);
		pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabs.check(TAB_IDS[position]);
			}
		});
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						pager.setCurrentItem(i);
					}
				}
			}
		});

		IntentFilter filter = new IntentFilter("drawerstateleft");
		filter.addAction("drawerstateright");
		registerReceiver(drawerReceiver, filter);

		// 消息推送轮询及其守护服务
		startService(new Intent(this, SysPushService.class));
		startService(new Intent(this, SysPushServiceGuardian.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(drawerReceiver);
		super.onDestroy();
	}
}
