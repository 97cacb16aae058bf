/*
 * Shows the user's head picture, then loads the badges. initViews must run before showHead,
 * because showHead writes into headImage. onCreate then shows a progress dialog and starts
 * MeBadgeLoadThread, which works from userId and the two badge lists and reports through handler.
 * The head falls back to a circular default icon whenever no URL came in or no bitmap was
 * returned; headLoadListener receives any picture loaded later.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.BadgeAdapter;
import com.velvivex.api.BadgeApi;
import com.velvivex.model.MenuItem;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My badges: a grid of the badge catalogue with the user's own badges lit. MeBadgeLoadThread loads
 * both lists and MeBadgeHandler fills the grid; a tap opens BadgeActivity.
 */
public class MeBadgeActivity extends Activity implements OnClickListener {
	private ImageButton backButton;
	ImageView headImage;
	GridView badgeGrid;
	BadgeAdapter badgeAdapter;
	// 勋章分类（网格的格子）
	List<MenuItem> earnedBadges = new ArrayList<MenuItem>();
	// 用户已获得的勋章
	List<MenuItem> allBadges = new ArrayList<MenuItem>();
	BadgeApi badgeData = new BadgeApi();
	int userId;
	/**
	 * onCreate overwrites this with the "userHeadURL" extra, which may be null, so showHead tests
	 * for both null and empty.
	 */
	private String headUrl = "";// 从上一些页面传过来的
	Handler handler = new Handler(new MeBadgeHandler(this));
	private ImageCallback headLoadListener = new MeBadgeImageCallback(this);

	private void setDefaultHead() {
		Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_head_icon)).getBitmap();
		headImage.setImageBitmap(ImageUtils.toCircle(defaultBitmap));
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.me_badge_back);
		headImage = (ImageView) findViewById(R.id.me_badge_head);
		badgeGrid = (GridView) findViewById(R.id.me_badge_grid);
		backButton.setOnClickListener(this);
		badgeGrid.setOnItemClickListener(new MeBadgeItemClickListener(this));
	}

	// 载入头像
	private void showHead() {
		// Calling "".equals on null cannot throw, so a missing extra still reaches the null check
		// and gets the default head.
		if ("".equals(headUrl) || headUrl == null) {
			setDefaultHead();
		} else {
			String headPath = ImageUtils.getImageDirectory().concat(headUrl);
			headImage.setTag(headPath);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(headPath, headUrl, headLoadListener);
			// A null bitmap shows the default for now; the picture loaded later goes to
			// headLoadListener.
			if (bitmap == null) {
				setDefaultHead();
			} else {
				headImage.setImageBitmap(ImageUtils.toCircle(bitmap));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_badge);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		Intent intent = getIntent();
		// This is -1 when the caller passed no "userId".
		userId = intent.getIntExtra("userId", -1);
		headUrl = intent.getStringExtra("userHeadURL");
		showHead();
		DialogHelper.showProgress(this, false);
		new MeBadgeLoadThread(this).start();
	}
}
