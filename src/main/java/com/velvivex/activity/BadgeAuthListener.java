/*
 * Handles the result of Weibo sign-in started from a badge screen. A completed login becomes an
 * access token kept in BadgeActivity's static accessToken. When that token's session is valid, the
 * token is saved to preferences, and the badge's name and icon plus the file path are handed to
 * ShareActivity, which is started before the badge screen finishes. Cancel, dialog errors and SDK
 * exceptions only show a long toast with the message.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.util.FileUtil;
import com.velvivex.util.SinaPrefs;

class BadgeAuthListener implements WeiboAuthListener {

	final BadgeActivity activity;

	BadgeAuthListener(BadgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String secret = values.getString("token_secret");
		// The token is kept in a static field, so it outlives this listener and any code reading
		// BadgeActivity.accessToken sees it.
		BadgeActivity.accessToken = new Oauth2AccessToken(token, expires_in);
		// When the session is not valid nothing else happens: no toast, no save, no navigation.
		if (BadgeActivity.accessToken.isSessionValid()) {
			Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
			SinaPrefs.saveSinaToken(activity, token, uid, expires_in,
					secret);
			// The path is refreshed on the activity first because the "filePatch" extra below
			// reads it from there.
			activity.filePath = FileUtil.getFilePath(activity);
			Intent shareIntent = new Intent(activity, ShareActivity.class);
			shareIntent.putExtra("threadType", "sina");
			shareIntent.putExtra("shareType", "badge");
			shareIntent.putExtra("badgeName", activity.badgeVo.getName());

			shareIntent.putExtra("badgeURL", activity.badgeVo.getIcon());

			shareIntent.putExtra("filePatch", activity.filePath);

			shareIntent.putExtra("access_token", token);

			shareIntent.putExtra("expires_in", expires_in);

			activity.startActivity(shareIntent);
			// Finishing after the start takes the badge screen off the back stack, so Back from
			// ShareActivity does not return to it.
			activity.finish();
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
