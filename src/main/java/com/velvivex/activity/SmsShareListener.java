/*
 * Opens the SMS app with a prefilled message linking to the current song's page. The wording
 * differs depending on whether the song's user id equals the logged-in user's id.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvivex.util.AppConfig;

class SmsShareListener implements View.OnClickListener {
    final PlayActivity activity;

    SmsShareListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.sharePopup.dismiss();
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

        // Called before the ownership check, which reads AppConfig.loginUserId.
        activity.loadUserId();
        String msgTxt = "";
        if(activity.songInfo.getUserId() == AppConfig.loginUserId) {
            msgTxt = "快来听听我在无限唱 唱的《" + activity.songInfo.getTitle() + "》吧， 地址>>>http://www.songapp.example/app/" + activity.songInfo.getMusicId();
        }
        else {
            msgTxt = "我在无限唱里收听到  @" + activity.songInfo.getUserName() + "唱的《" + activity.songInfo.getTitle() + "》， 地址>>>http://www.songapp.example/app/" + activity.songInfo.getMusicId();
        }

        it.putExtra("sms_body", msgTxt);

        activity.startActivity(it);
    }
}
