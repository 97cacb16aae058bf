/*
 * Shows one badge from the "badgeVo" extra and loads its image in the background through
 * BadgeLoadThread. Owned badges get a share button that opens ShareDialog with one listener per
 * target. Those listeners, the QQ login listener and onActivityResult all read and write this
 * activity's package-level fields: the QQ, Tencent Weibo, Sina, Renren and WeChat clients, saved
 * preferences, pendingText and shareIntent. When a login finishes, the share that started it
 * continues.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.BadgeApi;
import com.velvivex.model.MenuItem;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.ShareDialog;
import com.velvivex.view.WeixinShareDialog;

/**
 * Badge detail: the badge in the "badgeVo" extra, and, when the user has it ("isHas"), a share
 * popup for QQ, QZone, Tencent Weibo, Sina, WeChat, Renren and SMS. The share listeners hand the
 * badge on to ShareActivity.
 */
public class BadgeActivity extends Activity implements OnClickListener {

	// 微博认证
	static Oauth2AccessToken accessToken;

	private ImageButton backButton;
	private Button shareButton;
	private TextView nameView;
	private TextView titleView;
	// 勋章图片及加载进度
	ImageView badgePic;
	ProgressBar loadProgress;
	Bitmap badgeBitmap;

	// 当前勋章
	MenuItem badgeVo;
	/**
	 * badge refers to the same object as badgeVo.
	 */
	MenuItem badge;
	private boolean isHas;

	Intent intent;
	/**
	 * One Intent reused for every hand-off to ShareActivity, so extras from an earlier share stay
	 * on it.
	 */
	Intent shareIntent = new Intent();
	// 分享的图片路径
	String filePath;
	String sharePicPath;
	// 等待登录后继续的分享："QQ" 或 "qzone"
	String pendingText;

	// 分享的popupWindow
	ShareDialog sharePopup;
	WeixinShareDialog popupMenu;
	// 微信好友、朋友圈
	OnClickListener shareMomentsListener = new BadgeShareClickListener5(this);
	OnClickListener shareRenrenListener = new WeChatShareListener(this);

	// QQ
	Tencent tencent;
	SharedPreferences qqPrefs;
	String qqAccessToken;
	String shareSite;
	String shareUrl;
	String shareImageUrl;
	// 腾讯微博
	SharedPreferences txWeiboPrefs;
	OAuth2Params oauthInfo = new OAuth2Params("http://www.songapp.example");
	// 新浪微博
	SharedPreferences sinaPrefs;
	Weibo weibo;
	// 人人
	RennClient rennClient;
	// 微信
	IWXAPI wxApi;

	// 分享后领取“分享”勋章
	BadgeApi badgeHelper = new BadgeApi();
	/**
	 * badgeCache and badgeHelper refer to the same BadgeApi instance.
	 */
	BadgeApi badgeCache = badgeHelper;

	Handler handler = new BadgeMessageHandler(this);

	/**
	 * 在字符串后追加当前时间戳，为空时只返回时间戳
	 */
	final String appendTimestamp(String text) {
		// The millisecond clock is appended to the text. A null text yields the bare number, and
		// "pic" gives "pic" followed by the current millisecond count.
		return text == null ? String.valueOf(System.currentTimeMillis()) : text + System.currentTimeMillis();
	}

	// 微信请求的 transaction
	final String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	// QQ 登录，结果由 BadgeQqLoginListener 继续分享
	void loginQq() {
		// A new Tencent instance replaces any earlier one. The login result goes to
		// BadgeQqLoginListener, which reads pendingText to decide what to share.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		tencent.login(this, "all", new BadgeQqLoginListener(this));
	}

	// 分享勋章到QQ
	void shareToQq() {
		Bundle params = new Bundle();
		// The share text comes from the badge's name and title, and its image from the badge icon.
		params.putString("title", "我获得了一枚【" + badgeVo.getName() + "】勋章！");
		params.putString("summary", badgeVo.getTitle());
		params.putString("imageUrl", badgeVo.getIcon());
		params.putString("targetUrl", "http://app.example");
		tencent.shareToQQ(this, params, new BadgeShareListener(this));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.badge_back);
		shareButton = (Button) findViewById(R.id.badge_share);
		nameView = (TextView) findViewById(R.id.badge_name);
		titleView = (TextView) findViewById(R.id.badge_desc);
		badgePic = (ImageView) findViewById(R.id.badge_pic);
		loadProgress = (ProgressBar) findViewById(R.id.badge_progress);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the two buttons kept by initViews.
		if (v == backButton) {
			finish();
		} else if (v == shareButton) {
			// A new ShareDialog with fresh listeners is built on every tap. The listener order
			// must match ShareDialog's constructor.
			sharePopup = new ShareDialog(this, new BadgeQqLoginClickListener(this),
					new BadgeShareClickListener2(this), new BadgeShareClickListener3(this),
					new BadgeShareClickListener4(this), new BadgeClickListener(this),
					new BadgeShareClickListener(this), new ShareSmsClickListener(this));
			sharePopup.showAtLocation((View) findViewById(R.id.ivDBLine),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	// 腾讯微博授权成功（OAuthV2AuthorizeWebView 已保存令牌）后继续分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 with RESULT_OK repeats the Tencent Weibo share step. Its listener is
		// called with a null view, so its onClick must not use the view.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			new BadgeShareClickListener3(this).onClick(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badge);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();

		intent = getIntent();
		// Callers must pass a MenuItem under "badgeVo". Without it, getName below throws.
		badgeVo = (MenuItem) intent.getSerializableExtra("badgeVo");
		badge = badgeVo;
		isHas = intent.getBooleanExtra("isHas", false);
		qqPrefs = getSharedPreferences("QQConfig", Context.MODE_APPEND);
		txWeiboPrefs = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
		oauthInfo.setClientId("YOUR_TXWEIBO_APP_KEY");
		oauthInfo.setResponseType("token");
		sinaPrefs = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
		weibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com");
		rennClient = RennClient.getInstance(this);
		// The WeChat API is created and then registered with the same app id before any share can
		// use it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		nameView.setText(badgeVo.getName());
		titleView.setText(badgeVo.getTitle());
		// 只有已获得的勋章可以分享
		shareButton.setVisibility(isHas ? View.VISIBLE : View.GONE);
		// 加载勋章图片，完成后 BadgeMessageHandler 收到 3 或 4
		String imageUrl = badgeVo.getIcon();
		// The cache path is the image directory joined with the icon string, or with "" when there
		// is no icon.
		new BadgeLoadThread(this, ImageUtils.getImageDirectory().concat(imageUrl == null ? "" : imageUrl), imageUrl)
				.start();
	}
}
