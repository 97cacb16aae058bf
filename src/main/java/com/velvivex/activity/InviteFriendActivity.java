/*
 * Every click goes through onClick, which compares the view against the five stored references.
 * Three of the source rows reach openSelected either at once or from an SDK listener after
 * sign-in. openSelected passes the room extra through and adds the credentials stored in
 * SharedPreferences for Tencent and Sina. The other two sources get only the platform value.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renn.rennsdk.RennClient;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.SharePlatform;
import com.velvivex.util.SinaPrefs;

/**
 * Invite friends to the room in the "roominfovo" extra: the user picks where the friends come from
 * (无线唱, Tencent Weibo, Sina, Renren), and InviteFriendSelectedActivity lists them. Sina and
 * Renren sign in first when no session is held.
 */
public class InviteFriendActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	private LinearLayout wxcLayout;
	private LinearLayout txLayout;
	private LinearLayout sinaLayout;
	private LinearLayout renrenLayout;
	// 人人
	private RennClient rennClient;

	// 打开好友选择页面
	private void openSelected(SharePlatform from) {
		Intent intent = new Intent(this, InviteFriendSelectedActivity.class);
		intent.putExtra("invite_from", from);
		// The room extra is passed on as it was received; if this screen got no "roominfovo", null
		// is passed on.
		intent.putExtra("roominfovo", getIntent().getSerializableExtra("roominfovo"));
		if (from == SharePlatform.tx) {
			// Keys that are not stored arrive as empty strings, not null.
			SharedPreferences tx = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
			OAuth2Params oAuth = new OAuth2Params();
			oAuth.setOAuth2AccessToken(tx.getString("txwcAccessToken", ""));
			oAuth.setOpenId(tx.getString("txwcOpenId", ""));
			intent.putExtra("oAuth", oAuth);
		} else if (from == SharePlatform.sina) {
			SharedPreferences sina = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
			intent.putExtra("uid", sina.getString("sinaUserId", ""));
			intent.putExtra("access_token", sina.getString("sinaToken", ""));
			intent.putExtra("expires_in", sina.getString("expires_in", ""));
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so every branch depends on the fields that onCreate
		// fills before it sets this listener.
		if (v == backButton) {
			finish();
		} else if (v == wxcLayout) {
			openSelected(SharePlatform.wxc);
		} else if (v == txLayout) {
			openSelected(SharePlatform.tx);
		} else if (v == sinaLayout) {
			// Any non-empty stored "sinaToken" counts as a session, and sign-in is skipped.
			if (!"".equals(getSharedPreferences("SinaConfig", Context.MODE_APPEND).getString("sinaToken", ""))) {
				openSelected(SharePlatform.sina);
				return;
			}
			Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com").authorize(this, new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// The values are saved first, and then openSelected reads the Sina extras back
					// from "SinaConfig".
					SinaPrefs.saveSinaToken(InviteFriendActivity.this, values.getString("access_token"),
							values.getString("uid"), values.getString("expires_in"), values.getString("token_secret"));
					openSelected(SharePlatform.sina);
				}

				// Cancel and both error callbacks are empty, so the user stays on this screen.
				@Override
				public void onCancel() {
				}

				@Override
				public void onError(WeiboDialogError e) {
				}

				@Override
				public void onWeiboException(WeiboException e) {
				}
			});
		} else if (v == renrenLayout) {
			// A session the client already holds skips the setup and login below.
			if (rennClient.isLogin()) {
				openSelected(SharePlatform.renren);
				return;
			}
			// The app keys, scope and token type are set on each tap that finds no session, before
			// login is called.
			rennClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
			rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
			rennClient.setTokenType("bearer");
			// The listener is set before login so that a success goes on to openSelected; a cancel
			// is ignored.
			rennClient.setLoginListener(new RennClient.LoginListener() {
				@Override
				public void onLoginSuccess() {
					openSelected(SharePlatform.renren);
				}

				@Override
				public void onLoginCanceled() {
				}
			});
			rennClient.login(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friend);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		// Fetched once here so that onClick can test isLogin on every tap.
		rennClient = RennClient.getInstance(this);
		backButton = (ImageButton) findViewById(R.id.invite_friend_back);
		wxcLayout = (LinearLayout) findViewById(R.id.invite_friend_wxc);
		txLayout = (LinearLayout) findViewById(R.id.invite_friend_tx);
		sinaLayout = (LinearLayout) findViewById(R.id.invite_friend_sina);
		renrenLayout = (LinearLayout) findViewById(R.id.invite_friend_renren);
		backButton.setOnClickListener(this);
		wxcLayout.setOnClickListener(this);
		txLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		renrenLayout.setOnClickListener(this);
	}
}
