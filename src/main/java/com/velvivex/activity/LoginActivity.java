/*
 * Click handlers gather the input on the UI thread and hand the network work to worker threads or
 * SDK listeners. Those report through resultHandler and callbackHandler. The activity keeps the
 * state they share: the account fields, the third-party ids and tokens, and the profile values
 * read from an SDK. setUserInfo must run before closeLogin, because the welcome toast reads
 * userModel.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renn.rennsdk.RennClient;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login screen: account and password, or a Sina Weibo, QQ or Renren account. The work is done by
 * LoginThread (password), SocialLoginThread (third-party) and the SDK listeners; their results
 * come back to resultHandler (LoginMessageHandler).
 */
public class LoginActivity extends Activity implements OnClickListener {

	// 微博认证
	static Oauth2AccessToken sinaAccessToken;

	private ImageButton backButton;
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button sinaButton;
	private Button qqButton;
	private Button renrenButton;

	// 账号、密码
	String account;
	String password;
	// 登录后的用户
	UserProfile2 userModel;
	ServerApi2 accountService = new ServerApi2();
	// 人人获取用户信息时的进度框
	ProgressDialog progressDialog;

	// 微博：uid、access_token、expires_in、token_secret、udid_code
	String thirdPartyToken;
	String sinaName;
	String thirdPartyId;
	String thirdPartyName;
	String thirdPartyAvatar;
	// 微博好友id（逗号分隔），下一页游标，好友总数
	String tempText = "";
	int retryCount = 0;
	int attemptCount = 0;

	// QQ
	Tencent tencent;
	String qqAccessToken;
	String qqOpenId;
	String qqExpiresIn;
	String qqPayToken;
	// QQ好友openid（逗号分隔）
	String emptyText = "";

	// 人人
	RennClient renrenClient;

	// 第三方用户信息
	String nickname;
	String avatarUrl;
	String gender;
	String location;
	String birthday;

	/**
	 * Field initializers run while the activity is constructed on the main thread, so both
	 * handlers deliver on it.
	 */
	Handler resultHandler = new LoginMessageHandler(this);
	Handler callbackHandler = new LoginHandler(this);

	/**
	 * Must run after setContentView, because every lookup here reads the login layout.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.login_back);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_submit);
		sinaButton = (Button) findViewById(R.id.login_sina);
		qqButton = (Button) findViewById(R.id.login_qq);
		renrenButton = (Button) findViewById(R.id.login_renren);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_submit:
			// Both values are trimmed and stored before LoginThread starts, so the worker only
			// reads account and password.
			account = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			DialogHelper.showProgress(this, false);
			new LoginThread(this).start();
			break;
		case R.id.login_sina:
			Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com").authorize(this,
					new LoginWeiboListener(this));
			break;
		case R.id.login_qq:
			// A new Tencent instance on each tap; LoginUiListener receives the outcome of its
			// login.
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			tencent.login(this, "all", new LoginUiListener(this));
			break;
		case R.id.login_renren:
			// Renren is set up on every tap, and the listener is set before login so that it
			// receives the outcome.
			renrenClient = RennClient.getInstance(this);
			renrenClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
			renrenClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
			renrenClient.setTokenType("bearer");
			renrenClient.setLoginListener(new LoginRennListener(this));
			renrenClient.login(this);
			break;
		}
	}

	// 第三方登录时的进度框（SocialLoginThread 用 showDialog(2)/dismissDialog(2)）
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 2 is built here. Other ids go to the default, which returns null.
		// setCancelable(false) keeps the back key from closing it during the login.
		if (id == 2) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.login_waiting));
			dialog.setCancelable(false);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	// 第三方登录成功：保存用户信息
	public void setUserInfo(UserProfile2 user) {
		// Stored first, because the toast in closeLogin reads userModel's nickname.
		userModel = user;
		AppConfig.nickName = user.getNickName();
	}

	// 第三方登录成功：提示并关闭登录
	public void closeLogin() {
		// runOnUiThread lets a worker thread call this; called on the UI thread, it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showLongMessage(LoginActivity.this, "欢迎回来，" + userModel.getNickName());
			}
		});
	}

	// 第三方首次登录：去完善资料
	public void openPaddData(String thirdType, String thirdId, String accessToken, String expiresIn, String ids) {
		// The expiry goes under "qqExpiresIn" whatever the third-party type is.
		Intent intent = new Intent(this, PaddDataActivity.class);
		intent.putExtra("thirdType", thirdType);
		intent.putExtra("thirdId", thirdId);
		intent.putExtra("accessToken", accessToken);
		intent.putExtra("qqExpiresIn", expiresIn);
		intent.putExtra("ids", ids);
		startActivity(intent);
	}

	/**
	 * The Renren login user as the SDK gives it, "RennResponse [response={...}]": the name and the
	 * HEAD avatar go to RenRenUserInfoConfig for PaddDataActivity, then the third-party login starts.
	 */
	public void handleRenrenResponse(String response) {
		// Example: for "RennResponse [response={"response":{...}}]", start finds "[response=" and
		// end finds the final "}]". The substring runs from just past the marker to end+1, so it
		// keeps the closing brace of the JSON object.
		int start = response.indexOf("[response=");
		int end = response.lastIndexOf("}]");
		try {
			JSONObject object = new JSONObject(response.substring("[response=".length() + start, end + 1));
			JSONObject user = object.getJSONObject("response");
			nickname = user.optString("name");
			avatarUrl = "";
			JSONArray avatars = user.optJSONArray("avatar");
			// If several entries have size "HEAD", the last one wins; if none does, avatarUrl
			// stays empty.
			for (int i = 0; avatars != null && i < avatars.length(); i++) {
				if ("HEAD".equals(avatars.getJSONObject(i).optString("size"))) {
					avatarUrl = avatars.getJSONObject(i).optString("url");
				}
			}
			getSharedPreferences("RenRenUserInfoConfig", Context.MODE_APPEND).edit()
					.putString("name", nickname).putString("headurl", avatarUrl).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether parsing worked or not; a parse failure is only printed, and the prefs are
		// not written. The uid and token come from renrenClient, not from the response text.
		new SocialLoginThread(this).startLogin("renren", String.valueOf(renrenClient.getUid()),
				renrenClient.getAccessToken().accessToken, "",
				String.valueOf(renrenClient.getAccessToken().expiresIn), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
	}
}
