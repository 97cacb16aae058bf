/*
 * Hosts three child screens (song ordering, the ordered list and the user's recordings) inside a
 * ViewFlipper through a LocalActivityManager, with three text tabs above them. onCreate starts
 * each child activity, adds its decor view at flipper index 0, 1 and 2, and shows index 0. It also
 * creates two tables through SongDatabase and warns when free storage is low. A tab click shows
 * one child and restyles the tabs. The second and third tabs first remove children 1 and 2 and add
 * the decor views returned by starting SongHasOrderActivity and SongByMeActivity again. The
 * flipper's touch listener returns false.
 */
package com.velvivex.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.SongDatabase;
import com.velvivex.util.StorageUtils;

/**
 * 主界面底部：音乐-> 演唱图谱, 演唱图谱共包含三个ViewFlipper的子view
 */
public class SongKaraokeActivity extends ActivityGroup implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * 点歌
	 */
	private TextView orderTab;

	/**
	 * 点歌列表
	 */
	private TextView hasOrderTab;

	/**
	 * 录音图谱
	 */
	private TextView ofMeTab;

	/**
	 *点歌、已点点歌、我的录音
	 */
	private ViewFlipper flipper;

	/**
	 * Obtained from the ActivityGroup in onCreate and used for every child start, both there and
	 * in onClick.
	 */
	private LocalActivityManager activityManager;

	SongDatabase dbHelper = null;
	/**
	 * The database is opened in onCreate only while the two tables are created.
	 */
	SQLiteDatabase database = null;

	/**
	 * 切换点歌、已点列表、我的录音三个标签页
	 */
	@Override
	public void onClick(View v) {
		// Tab colours are resolved from resources on each click.
		Resources res = this.getResources();
		int normal = res.getColor(R.color.karaoke_unselected);
		int highlighted = res.getColor(R.color.karaoke_selected);
		int shadow = res.getColor(R.color.shadow_string);
		switch (v.getId()) {
		case R.id.txtSongOrder:
			// Index 0 is the ordering screen added first in onCreate; unlike the other two, it is
			// not started again on a tab switch.
			flipper.setDisplayedChild(0);
			orderTab.setBackgroundResource(R.drawable.song_order_selected);
			hasOrderTab.setBackgroundResource(R.drawable.song_order_unselected);
			ofMeTab.setBackgroundResource(R.drawable.song_order_unselected);
			// Padding is reapplied after each background change, because setBackgroundResource
			// replaces the padding with the new drawable's own; values are in pixels.
			hasOrderTab.setPadding(0, 13, 0, 0);// 设置四个内边距
			orderTab.setPadding(0, 13, 0, 0);
			ofMeTab.setPadding(0, 13, 0, 0);
			// The selected tab gets a shadow of radius 3 offset 2 down; radius 0 on the others
			// removes their shadow layer.
			orderTab.setShadowLayer(3, 0, 2, shadow);
			hasOrderTab.setShadowLayer(0, 0, 0, normal);
			ofMeTab.setShadowLayer(0, 0, 0, normal);
			orderTab.setTextColor(highlighted);
			hasOrderTab.setTextColor(normal);
			ofMeTab.setTextColor(normal);
			break;
		case R.id.txtSongHasOrder:
			// With children [A,B,C], removeViewAt(1) gives [A,C] and addView at 1 gives [A,B',C].
			// removeViewAt(2) then drops the old C and the last addView gives [A,B',C'].
			flipper.removeViewAt(1);
			Intent intent1 = new Intent(SongKaraokeActivity.this,
					SongHasOrderActivity.class);
			flipper.addView(activityManager.startActivity("", intent1)
					.getDecorView(), 1);
			flipper.removeViewAt(2);
			Intent intent2 = new Intent(SongKaraokeActivity.this,
					SongByMeActivity.class);
			flipper.addView(activityManager.startActivity("", intent2)
					.getDecorView(), 2);
			flipper.setDisplayedChild(1);
			orderTab.setBackgroundResource(R.drawable.song_order_unselected);
			hasOrderTab.setBackgroundResource(R.drawable.song_order_selected);
			ofMeTab.setBackgroundResource(R.drawable.song_order_unselected);
			hasOrderTab.setPadding(0, 13, 0, 0);// 设置四个内边距
			orderTab.setPadding(0, 13, 0, 0);
			ofMeTab.setPadding(0, 13, 0, 0);
			hasOrderTab.setShadowLayer(3, 0, 2, shadow);
			orderTab.setShadowLayer(0, 0, 0, normal);
			ofMeTab.setShadowLayer(0, 0, 0, normal);
			orderTab.setTextColor(normal);
			hasOrderTab.setTextColor(highlighted);
			ofMeTab.setTextColor(normal);
			flipper.invalidate();
			flipper.refreshDrawableState();
			break;
		case R.id.txtSongOfMe:
			// This is the same swap of children 1 and 2 as in the ordered-list tab, after which
			// index 2 is shown.
			flipper.removeViewAt(1);
			Intent intent3 = new Intent(SongKaraokeActivity.this,
					SongHasOrderActivity.class);
			flipper.addView(activityManager.startActivity("", intent3)
					.getDecorView(), 1);
			flipper.removeViewAt(2);
			Intent intent4 = new Intent(SongKaraokeActivity.this,
					SongByMeActivity.class);
			flipper.addView(activityManager.startActivity("", intent4)
					.getDecorView(), 2);
			flipper.setDisplayedChild(2);

			orderTab.setBackgroundResource(R.drawable.song_order_unselected);
			hasOrderTab.setBackgroundResource(R.drawable.song_order_unselected);
			ofMeTab.setBackgroundResource(R.drawable.song_order_selected);
			hasOrderTab.setPadding(0, 13, 0, 0);// 设置四个内边距
			orderTab.setPadding(0, 13, 0, 0);
			ofMeTab.setPadding(0, 13, 0, 0);
			ofMeTab.setShadowLayer(3, 0, 2, shadow);
			hasOrderTab.setShadowLayer(0, 0, 0, normal);
			orderTab.setShadowLayer(0, 0, 0, normal);
			orderTab.setTextColor(normal);
			hasOrderTab.setTextColor(normal);
			ofMeTab.setTextColor(highlighted);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.song_karaoke);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		orderTab = (TextView) this.findViewById(R.id.txtSongOrder);
		hasOrderTab = (TextView) this.findViewById(R.id.txtSongHasOrder);
		ofMeTab = (TextView) this.findViewById(R.id.txtSongOfMe);

		orderTab.setOnClickListener(this);
		hasOrderTab.setOnClickListener(this);
		ofMeTab.setOnClickListener(this);

		flipper = (ViewFlipper) this.findViewById(R.id.vwFlpSongsPlatform);
		activityManager = this.getLocalActivityManager();
		// Children are added in this order so that indexes 0, 1 and 2 match the tab cases in
		// onClick.
		Intent intent0 = new Intent(this, SongOrderActivity.class);
		flipper.addView(
				activityManager.startActivity("", intent0).getDecorView(), 0);
		Intent intent1 = new Intent(this, SongHasOrderActivity.class);
		flipper.addView(
				activityManager.startActivity("", intent1).getDecorView(), 1);
		Intent intent2 = new Intent(this, SongByMeActivity.class);
		flipper.addView(
				activityManager.startActivity("", intent2).getDecorView(), 2);
		flipper.setDisplayedChild(0);
		flipper.setOnTouchListener(this);
		try {
			// Table creation runs inside try; any exception is printed and onCreate continues.
			dbHelper = SongDatabase.getInstance(this);
			database = dbHelper.openDatabase();
			dbHelper.createSongByMeTable();
			dbHelper.createSongTogetherTable();
			if (dbHelper != null) {
				dbHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The size is divided by 1024 twice with integer division, so a result of 104,857,599
		// becomes 99 and shows the warning.
		if (StorageUtils.getAvailableStorageSize(this) / 1024 / 1024 < 100) {
			Toast.makeText(this, "SD卡容量不足，演唱功能将不能使用，请尝试清除缓存。",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so it is not swallowed here.
		return false;
	}
}
