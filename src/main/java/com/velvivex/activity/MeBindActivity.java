/*
 * Links and unlinks third-party accounts. After initViews, showBindStatus marks each row as bound
 * or unbound according to whether its saved token key exists. Tapping an unbound row starts that
 * SDK's login, and the SDK listener carries the binding on. Tapping a bound row asks for
 * confirmation and hands the OK button to a dialog listener. Outcomes reach handler
 * (MeBindHandler), together with progressDialog and bindResult; the password and phone rows only
 * open other screens.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;

import org.json.JSONObject;

/**
 * Account binding screen: shows whether Sina, QQ and Renren are bound, binds one by signing in to
 * it, or unbinds it after a confirm dialog. The "userName" extra goes on to the password screen.
 */
public class MeBindActivity extends Activity implements OnClickListener {

	// 微博认证
	static Oauth2AccessToken sinaAccessToken;

	private ImageButton backButton;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout renrenLayout;
	private LinearLayout passwordLayout;
	private LinearLayout phoneLayout;

	// 绑定状态：已绑定时显示状态，隐藏箭头
	boolean sinaBound;
	TextView sinaStatus;
	ImageView sinaArrow;
	boolean qqBound;
	TextView qqStatus;
	ImageView qqArrow;
	boolean renrenBound;
	TextView renrenStatus;
	ImageView renrenArrow;

	// QQ
	private Tencent tencent;
	String qqAccessToken;
	String qqOpenId;
	String qqExpiresIn;
	String qqUserName;
	// 人人
	RennClient renrenClient;
	// 微博 udid_code
	String pendingAction;

	ServerApi2 bindApi = new ServerApi2();
	// 绑定接口返回的提示
	String bindResult;
	ProgressDialog progressDialog;
	Handler handler = new MeBindHandler(this);

	private String userName;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.me_bind_back);
		sinaLayout = (LinearLayout) findViewById(R.id.me_bind_sina);
		qqLayout = (LinearLayout) findViewById(R.id.me_bind_qq);
		renrenLayout = (LinearLayout) findViewById(R.id.me_bind_renren);
		passwordLayout = (LinearLayout) findViewById(R.id.me_bind_password);
		phoneLayout = (LinearLayout) findViewById(R.id.me_bind_phone);
		sinaStatus = (TextView) findViewById(R.id.me_bind_sina_status);
		sinaArrow = (ImageView) findViewById(R.id.me_bind_sina_arrow);
		qqStatus = (TextView) findViewById(R.id.me_bind_qq_status);
		qqArrow = (ImageView) findViewById(R.id.me_bind_qq_arrow);
		renrenStatus = (TextView) findViewById(R.id.me_bind_renren_status);
		renrenArrow = (ImageView) findViewById(R.id.me_bind_renren_arrow);
		backButton.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		renrenLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}

	// 根据保存的令牌显示绑定状态
	private void showBindStatus() {
		// Only the presence of the key counts; its value and any expiry are not looked at.
		sinaBound = getSharedPreferences("SinaConfig", Context.MODE_APPEND).contains("sinaToken");
		qqBound = getSharedPreferences("QQConfig", Context.MODE_APPEND).contains("QQAccessToken");
		renrenBound = getSharedPreferences("RenRenConfig", Context.MODE_PRIVATE).contains("renrenAccessToken");
		showRow(sinaBound, sinaStatus, sinaArrow);
		showRow(qqBound, qqStatus, qqArrow);
		showRow(renrenBound, renrenStatus, renrenArrow);
	}

	private void showRow(boolean bound, View status, View arrow) {
		status.setVisibility(bound ? View.VISIBLE : View.GONE);
		arrow.setVisibility(bound ? View.GONE : View.VISIBLE);
	}

	// 解除绑定前确认
	private void confirmUnbind(String name, DialogInterface.OnClickListener okListener) {
		// The cancel button has no listener, so it only closes the dialog and nothing is unbound.
		new AlertDialog.Builder(this).setTitle(R.string.me_bind_unbind_title)
				.setMessage(getString(R.string.me_bind_unbind_message, name))
				.setPositiveButton(R.string.me_bind_ok, okListener)
				.setNegativeButton(R.string.me_bind_cancel, null).show();
	}

	/**
	 * The Renren login user as the SDK gives it, "RennResponse [response={...}]": its name goes to
	 * RenRenUserInfoConfig, then the account is bound to the user.
	 */
	public void parseRenrenUser(String response) {
		// start points at "[response=" and end at the last "}]"; adding the marker's 10 characters
		// skips to the first brace, and end + 1 keeps the closing brace. For example, X
		// [response={"response":{"name":"A"}}] yields {"response":{"name":"A"}}, from which the
		// inner object gives name A.
		int start = response.indexOf("[response=");
		int end = response.lastIndexOf("}]");
		try {
			// If the marker is missing, start is -1 and the cut begins at index 9. If "}]" is
			// missing, end + 1 is 0 and substring throws. Either failure lands in the catch below
			// and sends message 4.
			JSONObject user = new JSONObject(response.substring("[response=".length() + start, end + 1))
					.getJSONObject("response");
			// The name is saved before binding, so it is kept even if bindUser fails. optString
			// gives an empty string when the name is missing.
			getSharedPreferences("RenRenUserInfoConfig", Context.MODE_APPEND).edit()
					.putString("name", user.optString("name")).commit();
			bindResult = bindApi.bindUser(renrenClient.getUid().toString(), "renren", AppConfig.currentUserId,
					renrenClient.getAccessToken().accessToken);
			Message msg = new Message();
			// A null reply matches neither string and also becomes message 2.
			if ("true".equals(bindResult)) {
				msg.what = 1;
			} else if ("false".equals(bindResult)) {
				msg.what = 0;
			} else {
				msg.what = 2;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_bind_back:
			finish();
			break;
		case R.id.me_bind_sina:
			if (sinaBound) {
				confirmUnbind(getString(R.string.me_bind_sina), new MeBindCancelDialogListener(this));
			} else {
				Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com").authorize(this,
						new MeBindWeiboAuthListener(this));
			}
			break;
		case R.id.me_bind_qq:
			if (qqBound) {
				confirmUnbind(getString(R.string.me_bind_qq), new MeBindOkDialogListener(this));
			} else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
				tencent.login(this, "all", new MeBindQqAuthListener(this));
			}
			break;
		case R.id.me_bind_renren:
			if (renrenBound) {
				confirmUnbind(getString(R.string.me_bind_renren), new MeBindQqDialogListener(this));
			} else {
				// The client needs keys, scope, token type and listener before login.
				// parseRenrenUser later reads this same renrenClient's uid and token, so it
				// depends on this branch having set the field.
				renrenClient = RennClient.getInstance(this);
				renrenClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
				renrenClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
				renrenClient.setTokenType("bearer");
				renrenClient.setLoginListener(new MeBindRennLoginListener(this));
				renrenClient.login(this);
			}
			break;
		case R.id.me_bind_password:
			Intent intent = new Intent(this, MeUpadatePasswordActivity.class);
			// userName is passed on as received; it is null when this screen got no "userName"
			// extra.
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		case R.id.me_bind_phone:
			startActivity(new Intent(this, BindPhoneActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_bind);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		userName = getIntent().getStringExtra("userName");
		initViews();
		showBindStatus();
	}
}
