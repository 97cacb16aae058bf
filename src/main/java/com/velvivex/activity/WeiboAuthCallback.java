/*
 * Receives the result of the Sina Weibo authorization started from the share button. On success it
 * reads the uid, token, expiry and secret from the result bundle, stores the token statically on
 * PlayActivity and in preferences, and opens ShareActivity for the current song. The error, cancel
 * and exception callbacks only show a toast.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.velvivex.util.SinaPrefs;

class WeiboAuthCallback implements WeiboAuthListener {
    final PlayActivity activity;

    WeiboAuthCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // Step 1 ：从 Bundle 中解析 Token
        String userId = values.getString("uid");
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        String token_secret = values.getString("token_secret");

        // Only the token and expiry go into the access token. Its validity check decides whether
        // anything below runs, and an invalid session does nothing.
        PlayActivity.sinaAccessToken = new Oauth2AccessToken(token, expiresIn);

        if (PlayActivity.sinaAccessToken.isSessionValid()) {
            Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
            SinaPrefs.saveSinaToken(activity, token, userId, expiresIn, token_secret);
            // This intent is built fresh rather than reusing shareIntent; besides the song fields,
            // it carries the token and expiry for the share screen.
            Intent activity1 = new Intent(activity, ShareActivity.class);
            activity1.putExtra("shareType", "palyMusic");
            activity1.putExtra("threadType", "sina");
            activity1.putExtra("userName", activity.songInfo.getUserName());
            activity1.putExtra("musicName", activity.songInfo.getTitle());
            activity1.putExtra("musicId", activity.songInfo.getMusicId());
            activity1.putExtra("mUserId", activity.songInfo.getUserId());
            // photoPath holds whatever the activity last saved; the no-token branch of the Sina
            // button does not take a screenshot before authorizing.
            activity1.putExtra("filePatch", activity.photoPath);
            activity1.putExtra("access_token", token);
            activity1.putExtra("expires_in", expiresIn);

            activity.startActivity(activity1);
        }
    }

    @Override
    public void onError(WeiboDialogError e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
