/*
 * Shows the user's gold balance, head picture and wealth-level badge, all taken from Intent
 * extras, plus a grid of gold recharge options loaded in the background. initData reads the extras
 * and, when a pay message is stored in shared preferences, starts a payment status check; it
 * always starts the gold list thread. showUserInfo then sets the balance and loads both pictures
 * from the local image directory, falling back to bundled drawables and giving the image loader a
 * callback. The three handlers and two image callbacks are created together with the activity and
 * are how background work reports back.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.GoldRechargeAdapter;
import com.velvivex.api.GoldApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.MyGridView;
import com.velvivex.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class MeGoldActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	private ImageButton shopButton;
	ImageView headImageView;
	ImageView wealthImageView;
	TextView goldValueView;
	private MyScrollView mainScrollView;
	MyGridView goldGridView;
	UserProfile2 currentUser;
	private String headUrl;
	private int userId;
	private String goldsValue;
	private String wealthLevel;
	private String wealthImageUrl;
	GoldApi goldService = new GoldApi();
	List goldList = new ArrayList();
	ServerApi2 shopService = new ServerApi2();
	GoldRechargeAdapter goldAdapter;
	String payGoldMessage;
	private SharedPreferences prefs;
	String titleText;
	/**
	 * A PayResultHandler subclass plus two plain Handlers that delegate to callbacks; all are
	 * created on the thread that builds the activity and dispatch their messages there.
	 */
	Handler updateHandler = new PayResultHandler(this);
	Handler payHandler = new Handler(new GoldMessageCallback(this));
	Handler wealthHandler = new Handler(new GoldListCallback(this));
	/**
	 * Passed to ImageUtils.loadBitmapWithCallback for the head picture and the wealth picture
	 * respectively.
	 */
	private ImageCallback headLoadListener = new GoldImageCallback(this);
	private ImageCallback wealthLoadListener = new GoldSecondaryImageCallback(
			this);

	/**
	 * Crops the bundled default head drawable to a circle and sets it as the image bitmap, whereas
	 * a loaded head is set as the background drawable.
	 */
	private void setDefaultHead() {
		Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.default_head_icon)).getBitmap();
		defaultBitmap = ImageUtils.toCircle(defaultBitmap);
		headImageView.setImageBitmap(defaultBitmap);
	}

	private void setDefaultWealthImage() {
		Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wealth_level_0)).getBitmap();
		defaultBitmap = ImageUtils.toCircle(defaultBitmap);
		wealthImageView.setImageBitmap(defaultBitmap);
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibMGBack);
		shopButton = (ImageButton) findViewById(R.id.ibMGShop);
		headImageView = (ImageView) findViewById(R.id.ivMGHeadPic);
		wealthImageView = (ImageView) findViewById(R.id.ivWealthGradePic);
		goldValueView = (TextView) findViewById(R.id.tvMGGoldValue);
		mainScrollView = (MyScrollView) findViewById(R.id.scrMGViewMain);
		goldGridView = (MyGridView) findViewById(R.id.gvMGGold);
		shopButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public void initData() {
		Intent intent = getIntent();
		headUrl = intent.getStringExtra("userHeadURL");
		// userId falls back to -1 when absent, and the string extras are null when absent.
		userId = intent.getIntExtra("userId", -1);
		goldsValue = intent.getStringExtra("golds");
		wealthLevel = intent.getStringExtra("wealthLevel");
		wealthImageUrl = intent.getStringExtra("wealthImageURL");
		DialogHelper.showProgress(this, false);
		prefs = getSharedPreferences("userPayGoldMessage",
				Context.MODE_APPEND);
		// A stored, non-empty PayGoldMessage starts PayStatusThread before the list loads; a
		// missing key and an empty string both skip it.
		if (prefs != null && !"".equals(prefs.getString("PayGoldMessage", ""))) {
			payGoldMessage = prefs.getString("PayGoldMessage", "");
			PayStatusThread payThread = new PayStatusThread(this);
			payThread.start();
		}
		// The recharge list thread starts in every case, whether or not a payment check was
		// started.
		GoldListLoadThread goldThread = new GoldListLoadThread(this);
		goldThread.start();
	}

	public void showUserInfo() {

		goldValueView.setText(goldsValue);
		// 载入头像
		if ("".equals(headUrl) || headUrl == null) {
			setDefaultHead();
		} else {
			// The cache path is the image directory with the URL appended, and the view is tagged
			// with that path.
			String headPath = ImageUtils.getImageDirectory().concat(headUrl);
			headImageView.setTag(headPath);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(headPath, headUrl,
					headLoadListener);
			// A null result means no bitmap is ready yet, so the default head is shown while the
			// listener was handed the load.
			if (bitmap == null) {
				setDefaultHead();
			} else {
				Bitmap circleBitmap = ImageUtils.toCircle(bitmap);
				BitmapDrawable drawable = new BitmapDrawable(circleBitmap);
				headImageView.setBackgroundDrawable(drawable);
				// The source bitmap is recycled only when toCircle returned a new bitmap, so the
				// bitmap now on screen is never recycled here.
				if (bitmap != null && bitmap != circleBitmap) {
					bitmap.recycle();
				}
			}
		}
		// 载入财富等级头像
		if ("".equals(wealthImageUrl) || wealthImageUrl == null) {
			setDefaultWealthImage();
		} else {
			// Same path, tag, fallback and recycle steps as for the head picture, using the wealth
			// listener and the wealth_level_0 default.
			String wealthPath = ImageUtils.getImageDirectory().concat(
					wealthImageUrl);
			wealthImageView.setTag(wealthPath);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(wealthPath,
					wealthImageUrl, wealthLoadListener);
			if (bitmap == null) {
				setDefaultWealthImage();
			} else {
				Bitmap circleBitmap = ImageUtils.toCircle(bitmap);
				BitmapDrawable drawable = new BitmapDrawable(circleBitmap);
				wealthImageView.setBackgroundDrawable(drawable);
				if (bitmap != null && bitmap != circleBitmap) {
					bitmap.recycle();
				}
			}
		}
	}

	public void loadLoginUserId() {
		SharedPreferences settings = getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		AppConfig.loginUserId = settings.getInt("uId", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibMGBack:
			finish();
			break;
		case R.id.ibMGShop:
			Intent intent = new Intent();
			// Opens ShopTwoActivity with the shopType extra set to "shop".
			intent.setClass(MeGoldActivity.this, ShopTwoActivity.class);
			intent.putExtra("shopType", "shop");
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_gold);
		BaseActivity.runningActivities.add(this); // add every newly created
													// activity to list
		BaseApplication.getInstance().addActivity(this);
		initViews();
		initData();
		// showUserInfo runs after initData because it reads the URLs and the balance that initData
		// copies from the Intent.
		showUserInfo();

	}
}
