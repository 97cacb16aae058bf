/*
 * Shows the logged-in user's rankings. onCreate binds the views, and loadUserPrefs reads the saved
 * id, nickname and head image url from the login preferences. loadHeadImage then shows the name
 * and a circular head picture, opens a progress dialog and starts ListMeLoadThread. showRankInfo
 * walks rankItems and routes each SongRecord, by its type, to the song, singer, male, female,
 * level or credits row, then reveals the data area. The back button is the only click handled.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.MusicListApi;
import com.velvivex.model.SongRecord;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的排名
 */
public class ListMeActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	ImageView headPic;
	private ImageView headCover;

	private TextView userNameView;
	private TextView musicNameView;
	private TextView musicRankView;
	private ImageView musicIcon;

	private TextView fwiCountView;
	private TextView songerRankView;

	private TextView manFwiCountView;
	private TextView manRankView;

	private TextView womanCountView;
	private TextView womanRankView;

	private TextView levelCountView;
	private TextView levelRankView;

	private TextView creditsCountView;
	private TextView creditsRankView;
	private LinearLayout womanLayout;
	private LinearLayout manLayout;
	private LinearLayout dataLayout;
	private String nickName;

	MusicListApi dataModel = new MusicListApi();
	/**
	 * Starts at -1 and is overwritten by loadUserPrefs, which stores -2 when no id is saved.
	 */
	int userId = -1;

	private String headImageUrl = "";
	/**
	 * If this list is still empty when showRankInfo runs, the loop does nothing and only
	 * dataLayout becomes visible.
	 */
	List rankItems = new ArrayList();

	/**
	 * The handler, rankItems and dataModel are package-private, so helper classes in this package
	 * can reach them.
	 */
	Handler handler = new Handler(new ListMeMessageHandler(this));
	private ImageCallback imageCallback = new ListMeImageCallback(this);

	/** 设置默认头像 */

	@SuppressWarnings("deprecation")
	private void setDefaultHead() {
		// The stock head icon is cut to a circle and set as the image bitmap, whereas a loaded
		// head is set as the background drawable.
		BitmapDrawable headDrawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.default_head_icon);
		Bitmap roundHead = ImageUtils.toCircle(headDrawable.getBitmap());
		headPic.setImageBitmap(roundHead);
	}

	/**
	 * 显示排名信息
	 */
	public void showRankInfo() {
		for (int i = 0; i < rankItems.size(); i++) {
			SongRecord item = (SongRecord) rankItems.get(i);

			// Type 1 is the user's song. An empty music name shows the icon and a prompt.
			// Otherwise a rank of "0" shows no rank, a rank over 10000 such as "12000" shows the
			// beyond-ten-thousand text, and anything else, e.g. "523", is shown as is.
			if (item.getType() == 1) {
				if ("".equals(item.getMusicName())) {
					musicIcon.setVisibility(View.VISIBLE);
					musicNameView.setText("快去唱一首，查看自己的排名吧！");
					musicRankView.setText("无排名");
				} else {
					musicIcon.setVisibility(View.GONE);
					musicNameView.setText("" + item.getMusicName());
					if ("0".equals(item.getRank())) {
						musicRankView.setText("无排名");
					} else if (Integer.valueOf(item.getRank()) > 10000) {
						musicRankView.setText("1万名以外");
					} else {
						musicRankView.setText("" + item.getRank());
					}
				}

			} else if (item.getType() == 2) {
				// Types 2 to 6 share one rule: an empty or "0" rank shows no rank, otherwise the
				// same 10000 cut-off applies. Each type then fills its own count text.
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						songerRankView.setText("1万名以外");
					} else {
						songerRankView.setText("" + item.getRank());
					}
				} else {
					songerRankView.setText("无排名");
				}
				fwiCountView.setText("有" + item.getFansCount() + "关注");

			} else if (item.getType() == 3) {
				// Types 3 and 4 each show their own row and hide the other, so when both occur,
				// the later item in the list decides which row stays visible.
				manLayout.setVisibility(View.VISIBLE);
				womanLayout.setVisibility(View.GONE);
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						manRankView.setText("1万名以外");
					} else {
						manRankView.setText("" + item.getRank());
					}
				} else {
					manRankView.setText("无排名");
				}
				manFwiCountView.setText("有" + item.getFansCount() + "关注");

			} else if (item.getType() == 4) {
				manLayout.setVisibility(View.GONE);
				womanLayout.setVisibility(View.VISIBLE);
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						womanRankView.setText("1万名以外");
					} else {
						womanRankView.setText("" + item.getRank());
					}
				} else {
					womanRankView.setText("无排名");
				}
				womanCountView.setText("有" + item.getFansCount() + "关注");

			} else if (item.getType() == 5) {
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						levelRankView.setText("1万名以外");
					} else {
						levelRankView.setText("" + item.getRank());
					}
				} else {
					levelRankView.setText("无排名");
				}
				levelCountView.setText("经验值" + item.getExperience());

			} else if (item.getType() == 6) {
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						creditsRankView.setText("1万名以外");
					} else {
						creditsRankView.setText("" + item.getRank());
					}
				} else {
					creditsRankView.setText("无排名");
				}
				creditsCountView.setText("积分" + item.getCredits());

			} else {
				// Any other type writes only the credits rank view, not the credits count. It
				// therefore overwrites what an earlier type 6 item put there.
				if (!"".equals(item.getRank()) && !"0".equals(item.getRank())) {
					if (Integer.valueOf(item.getRank()) > 10000) {
						creditsRankView.setText("1万名以外");
					} else {
						creditsRankView.setText("" + item.getRank());
					}
				} else {
					creditsRankView.setText("无排名");
				}
			}
		}

		// Shown after the loop whatever the list held.
		dataLayout.setVisibility(View.VISIBLE);
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibLMBack);
		headPic = (ImageView) findViewById(R.id.ivLMHeadPic);
		headCover = (ImageView) findViewById(R.id.ivLMHeadCover);
		userNameView = (TextView) findViewById(R.id.tvLMUserName);
		musicNameView = (TextView) findViewById(R.id.tvLMMoodsMusicName);
		musicRankView = (TextView) findViewById(R.id.tvLMMoodsMusicRank);
		musicIcon = (ImageView) findViewById(R.id.ivLMisHaveMusic);
		fwiCountView = (TextView) findViewById(R.id.tvLMFWICount);
		songerRankView = (TextView) findViewById(R.id.tvLMMoodsSongerRank);
		manFwiCountView = (TextView) findViewById(R.id.tvLMManFWICount);
		manRankView = (TextView) findViewById(R.id.tvLMManRank);
		womanCountView = (TextView) findViewById(R.id.tvLMWomanCount);
		womanRankView = (TextView) findViewById(R.id.tvLMWomanRank);
		levelCountView = (TextView) findViewById(R.id.tvLMLevelCount);
		levelRankView = (TextView) findViewById(R.id.tvLMLevelRank);
		creditsCountView = (TextView) findViewById(R.id.tvLMCreaditsCount);
		creditsRankView = (TextView) findViewById(R.id.tvLMCreaditsRank);
		womanLayout = (LinearLayout) findViewById(R.id.llMLWoman);
		manLayout = (LinearLayout) findViewById(R.id.llMLMan);
		dataLayout = (LinearLayout) findViewById(R.id.llLMData);
		backButton.setOnClickListener(this);
	}

	/** 加载用户头像并开始加载排名 */
	@SuppressWarnings("deprecation")
	public void loadHeadImage() {
		userNameView.setText(nickName);

		String imageUrl = headImageUrl;
		headPic.setVisibility(View.VISIBLE);
		if (!"".equals(imageUrl) && imageUrl != null) {

			String imgName = ImageUtils.getImageDirectory().concat(imageUrl);
			headPic.setTag(imgName);
			Bitmap bitmap = ImageUtils.loadBitmapWithCallback(imgName,
					imageUrl, imageCallback);
			if (bitmap == null) {
				setDefaultHead();
			} else {
				Bitmap roundBitmap = ImageUtils.toCircle(bitmap);
				Drawable drawable = new BitmapDrawable(roundBitmap);
				headPic.setBackgroundDrawable(drawable);

				// The source bitmap is recycled only when toCircle returned a different object, so
				// the bitmap inside the new drawable is not the one recycled.
				if (bitmap != null && bitmap != roundBitmap) {
					bitmap.recycle();
				}
			}
		} else {
			// 设置默认头像
			setDefaultHead();
		}
		// The ranking load starts whether or not a head image was found.
		DialogHelper.showProgress(ListMeActivity.this, true);
		// 加载用户所有排名信息
		new ListMeLoadThread(ListMeActivity.this).start();
	}

	/** 加载用户id */
	public void loadUserPrefs() {
		SharedPreferences settings = this.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		settings.edit();
		// Without a saved login the id is -2. The same value goes into the app-wide
		// AppConfig.currentUserId and the userId field.
		int uId = settings.getInt("uId", -2);
		AppConfig.currentUserId = uId;
		headImageUrl = settings.getString("uHeadImageUrl", "");
		nickName = settings.getString("uNickName", "");
		userId = uId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮事件
		case R.id.ibLMBack:
			finish();
			break;
		}
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_me);
		BaseActivity.runningActivities.add(this);

		// initViews must run before loadHeadImage writes to the views. loadUserPrefs must also
		// come before it, so that the name and url are already set.
		initViews();
		loadUserPrefs();
		loadHeadImage();
	}

}
