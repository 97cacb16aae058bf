/*
 * BaseActivity screen that holds a ViewPager with one inflated guide page. The back key is
 * swallowed and clicks are ignored.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UseTwoAcitvity extends BaseActivity {
	Handler handler = new Handler(new UseTwoHandler(this));
	private ViewPager viewPager;
	boolean guideShown = false;
	private UseTwoPagerAdapter adapter;
	List<View> views;
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		this.setContentView(R.layout.usetwo_acitvity);
	}

	@Override
	protected void initData() {
		// viewPager is assigned only here, so this must have run before onCreate calls setAdapter,
		// or that call throws a NullPointerException.
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		views = new ArrayList();
		views.add(View.inflate(this, R.layout.guide1, null));

		adapter = new UseTwoPagerAdapter(this);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Empty override without super, so the back key does not close this screen.
	 */
	@Override
	public void onBackPressed() {

	}

}
