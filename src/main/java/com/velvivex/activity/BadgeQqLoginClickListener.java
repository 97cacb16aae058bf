/*
 * Handles the QQ button of the badge share popup. It marks "QQ" as the pending share. If a saved
 * token restores a valid session, it shares at once; otherwise it starts a login, after which
 * BadgeQqLoginListener shares.
 */
package com.velvivex.activity;

import android.view.View;

import com.tencent.tauth.Tencent;

class BadgeQqLoginClickListener implements View.OnClickListener {
final BadgeActivity activity;

BadgeQqLoginClickListener(BadgeActivity badgeActivity) {
  activity = badgeActivity;
}

@Override
public void onClick(View v) {
  // This is set before any login, so BadgeQqLoginListener knows to share directly once login
  // completes.
  activity.pendingText = "QQ";
  // Missing prefs or an empty token go straight to login.
  if (activity.qqPrefs == null || "".equals(activity.qqPrefs.getString("QQAccessToken", ""))) {
    activity.loginQq();
  }
  else {
    // A new Tencent instance is put on the activity, so shareToQq uses the session restored below.
    activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    String mAccessToken = activity.qqPrefs.getString("QQAccessToken", "");
    String mOpenid = activity.qqPrefs.getString("qqOpenId", "");
    String mExpiresIn = activity.qqPrefs.getString("qqExpiresIn", "");
    // Restores the saved session. An invalid session still falls back to login instead of sharing.
    activity.tencent.setAccessToken(mAccessToken, mExpiresIn);
    activity.tencent.setOpenId(mOpenid);
    if (!activity.tencent.isSessionValid())
      activity.loginQq();
    else
      activity.shareToQq();
  }
}
}
