/*
 * Posts an editable share text to one social platform, signing in first when the stored session is
 * not valid. onCreate calls initViews and then loadIntentData, which reads the extras and the
 * saved Sina, QQ and Tencent Weibo credentials from shared preferences and fills in the default
 * text. The send button calls shareAndFinish, or goes through PublicMusicThread first for private
 * songs. The work for each platform is split across listener and thread classes that call back
 * into shareToQzone, shareToTxWeibo and uiHandler.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.param.PutFeedParam;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.BadgeApi;
import com.velvivex.api.CreditsApi;
import com.velvivex.api.LevelApi;
import com.velvivex.api.MusicApi;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.oauth.TencentWeiboApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.UserPrefs;

/**
 * Share screen: the user edits the text, and "send" shares it to the platform in the "threadType"
 * extra (sina, qzone/qq, qqweibo, renren). A private song ("shareType" privateMusic) is made public
 * first by PublicMusicThread. Results come back to uiHandler (ShareHandler).
 */
public class ShareActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	private Button sendButton;
	private TextView titleView;
	EditText etContent;
	Button btnRenren;
	ProgressDialog progressDialog;

	// 分享类型：palyMusic、badge、privateMusic
	private String shareType;
	// 分享平台：sina、qzone、qq、qqweibo、renren
	private String threadType;
	int musicId;
	private String musicName;
	private String userName;
	private String badgeName;
	private String imageUrl;
	private String filePath;

	// 新浪微博
	Oauth2AccessToken sinaOauthToken;
	String tempText;
	// QQ
	private Tencent tencent;
	/**
	 * loadIntentData and ShareQqLoginListener fill these four fields. qqOpenId holds the QQ access
	 * token, qqExpiresIn the openid, txwcExpiresIn the expiry and txwcOpenId the pfkey.
	 */
	String qqOpenId;
	String qqExpiresIn;
	String txwcOpenId;
	String txwcExpiresIn;
	// 腾讯微博
	private OAuth2Params oauth;
	// 人人
	private RennClient rennClient;
	/**
	 * True when Renren is ticked. At load time it is true only if threadType is "renren" and the
	 * client is already logged in, and afterwards btnRenren toggles it.
	 */
	boolean renrenChecked;

	// 公开歌曲；分享后加经验、积分、勋章
	MusicApi badgeModel = new MusicApi();
	LevelApi musicModel = new LevelApi();
	CreditsApi userModel = new CreditsApi();
	BadgeApi settings = new BadgeApi();

	Handler uiHandler = new ShareHandler(this);

	/**
	 * Must run before loadIntentData, which writes into etContent, titleView and btnRenren.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.share_back);
		sendButton = (Button) findViewById(R.id.share_send);
		titleView = (TextView) findViewById(R.id.share_target);
		etContent = (EditText) findViewById(R.id.etShareContent);
		btnRenren = (Button) findViewById(R.id.share_renren);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		btnRenren.setOnClickListener(this);
		etContent.addTextChangedListener(new ShareContentWatcher(this));
	}

	/**
	 * Copies extras and saved credentials into fields, then builds the default text and the title.
	 * Any value missing from both the extras and the preferences becomes an empty string rather
	 * than null.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		shareType = intent.getStringExtra("shareType");
		threadType = intent.getStringExtra("threadType");
		// -1 marks a missing musicId.
		musicId = intent.getIntExtra("musicId", -1);
		musicName = intent.getStringExtra("musicName");
		// 私密歌曲是自己唱的，启动它的列表不带"userName"
		userName = "privateMusic".equals(shareType) ? UserPrefs.loadUser(this).getNickName() : intent.getStringExtra("userName");
		badgeName = intent.getStringExtra("badgeName");
		// Badge shares use the badge image, and every other type uses the user's head image.
		imageUrl = "badge".equals(shareType) ? intent.getStringExtra("badgeURL") : intent.getStringExtra("userHeadURL");
		// A local image path, later passed to Qzone as "imageLocalUrl".
		filePath = intent.getStringExtra("filePatch");
		SharedPreferences tx = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
		// An OAuth object passed in the extras takes priority over the saved Tencent Weibo token.
		// With neither, oauth stays null and shareToTxWeibo returns false.
		if (intent.hasExtra("oauth")) {
			oauth = (OAuth2Params) intent.getSerializableExtra("oauth");
		} else if (!"".equals(tx.getString("txwcAccessToken", ""))) {
			// 授权后保存的腾讯微博令牌
			oauth = new OAuth2Params();
			oauth.setClientId("YOUR_TXWEIBO_APP_KEY");
			oauth.setOAuth2AccessToken(tx.getString("txwcAccessToken", ""));
			oauth.setOpenId(tx.getString("txwcOpenId", ""));
		}
		// 默认的分享内容
		if ("badge".equals(shareType)) {
			etContent.setText("我刚刚在@无限唱获得一枚【" + badgeName + "】徽章！");
		} else if (musicName != null) {
			etContent.setText("我在@无限唱听了" + userName + "唱的《" + musicName + "》，快来听听吧！");
		}
		// 标题是平台名("qq"与"qzone"都分享到QQ空间)
		titleView.setText("sina".equals(threadType) ? "新浪微博" : "qqweibo".equals(threadType) ? "腾讯微博"
				: "renren".equals(threadType) ? "人人网" : "qzone".equals(threadType) || "qq".equals(threadType) ? "QQ空间" : threadType);

		SharedPreferences sina = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
		// Each Sina value comes from the extras when present, otherwise from SinaConfig. The token
		// and the expiry are chosen independently of each other.
		String token = intent.hasExtra("access_token") ? intent.getStringExtra("access_token") : sina.getString("sinaToken", "");
		String expires = intent.hasExtra("expires_in") ? intent.getStringExtra("expires_in") : sina.getString("expires_in", "");
		sinaOauthToken = new Oauth2AccessToken(token, expires);

		SharedPreferences qq = getSharedPreferences("QQConfig", Context.MODE_APPEND);
		qqOpenId = qq.getString("QQAccessToken", "");
		qqExpiresIn = qq.getString("qqOpenId", "");
		txwcExpiresIn = qq.getString("qqExpiresIn", "");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// Passes the stored access token and expiry, then the openid on the next line, following
		// the field layout noted above.
		tencent.setAccessToken(qqOpenId, txwcExpiresIn);
		tencent.setOpenId(qqExpiresIn);

		rennClient = RennClient.getInstance(this);
		// If the user picked Renren but is not logged in, the button starts unticked and the login
		// only begins when send or the button is pressed.
		renrenChecked = "renren".equals(threadType) && rennClient.isLogin();
		if (renrenChecked) {
			btnRenren.setBackgroundResource(R.drawable.share_renren_icon_ed);
		}
	}

	// 分享到 threadType 对应的平台，结果由 uiHandler 收到后关闭页面
	void shareAndFinish() {
		// Each platform branch that finds no valid session starts that platform's sign-in and
		// returns without sharing, so the user has to send again. A null or unknown threadType
		// with Renren unticked just closes the screen.
		String content = etContent.getText().toString();
		if ("sina".equals(threadType)) {
			if (!sinaOauthToken.isSessionValid()) {
				Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com").authorize(this, new SinaAuthListener(this));
				return;
			}
			new StatusesAPI(sinaOauthToken).update(content, null, null, new SinaShareRequestListener(this));
		} else if ("qzone".equals(threadType) || "qq".equals(threadType)) {
			if (!tencent.isSessionValid()) {
				tencent.login(this, "all", new ShareQqLoginListener(this));
				return;
			}
			new ShareDelayThread(this).start();
		} else if ("qqweibo".equals(threadType)) {
			new QqShareCheckThread(this).start();
		} else if ("renren".equals(threadType) || renrenChecked) {
			if (!rennClient.isLogin()) {
				loginRenren();
				return;
			}
			PutFeedParam param = new PutFeedParam();
			// The title falls back to badgeName when there is no musicName.
			param.setTitle(musicName != null ? musicName : badgeName);
			param.setMessage(content);
			param.setDescription(content);
			param.setImageUrl(imageUrl);
			param.setTargetUrl("http://app.example");
			param.setActionName("无限唱");
			param.setActionTargetUrl("http://app.example");
			// The dialog opens before the asynchronous request. A synchronous failure instead
			// posts 14 to uiHandler rather than going through RennShareCallback.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.share_sending));
			try {
				rennClient.getRennService().sendAsynRequest(param, new RennShareCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				uiHandler.sendEmptyMessage(14);
			}
		} else {
			finish();
		}
	}

	// QQ空间分享
	void shareToQzone() {
		// Posts 11 as soon as the Qzone share has started, without waiting for
		// ShareQqShareListener, which only shows a toast. The share is also recorded through
		// ShareRecordThread.
		Bundle params = new Bundle();
		params.putString("title", musicName != null ? musicName : badgeName);
		params.putString("summary", etContent.getText().toString());
		params.putString("imageUrl", imageUrl);
		params.putString("imageLocalUrl", filePath);
		params.putString("targetUrl", "http://app.example");
		tencent.shareToQzone(this, params, new ShareQqShareListener(this));
		new ShareRecordThread(this, UserPrefs.loadUser(this).getId(), "share", "qzone").start();
		uiHandler.sendEmptyMessage(11);
	}

	// 腾讯微博分享（在工作线程上调用）
	boolean shareToTxWeibo() {
		// Makes a blocking network post, so it must run off the main thread. It counts as success
		// only when the response text contains "ok", and the API object is closed on every path by
		// the finally block.
		if (oauth == null) {
			return false;
		}
		TencentWeiboApi api = new TencentWeiboApi("2.a");
		try {
			String response = api.post(oauth, "json", etContent.getText().toString(), "127.0.0.1");
			return response != null && response.contains("ok");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			api.close();
		}
	}

	/**
	 * Configures the Renren client with the full scope list and starts its login.
	 * RennLoginSuccessListener receives the result.
	 */
	private void loginRenren() {
		rennClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
		rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
		rennClient.setTokenType("bearer");
		rennClient.setLoginListener(new RennLoginSuccessListener(this));
		rennClient.login(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == btnRenren) {
			// The Renren button toggles the tick when logged in. When not logged in, a click
			// starts the login instead of ticking the box.
			if (renrenChecked) {
				renrenChecked = false;
				btnRenren.setBackgroundResource(0);
			} else if (rennClient.isLogin()) {
				renrenChecked = true;
				btnRenren.setBackgroundResource(R.drawable.share_renren_icon_ed);
			} else {
				loginRenren();
			}
		} else if (v == sendButton) {
			if ("privateMusic".equals(shareType)) {
				new PublicMusicThread(this).submit();
			} else {
				shareAndFinish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		loadIntentData();
	}
}
