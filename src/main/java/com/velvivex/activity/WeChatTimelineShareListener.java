/*
 * Shares the current song to the WeChat timeline as a music card, in the same steps as the chat
 * share. The song's path and id give the audio and page URLs, and the title and uploader name fill
 * the card. The uploader's head image, or the app icon, becomes the thumbnail. After sending, the
 * share is reported for the logged-in user and the dialog is closed.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.velvivex.R;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.UserPrefs;

class WeChatTimelineShareListener implements View.OnClickListener {
    final PlayActivity activity;

    WeChatTimelineShareListener(PlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        WXMusicObject music = new WXMusicObject();

        try {
            String midUrl = activity.songInfo.getPath();
            // lastIndexOf gives -1 when the path has no slash, so weixinToken becomes "" and the
            // whole path is kept; for example, "song.mp3" gives "". If anything in this block
            // throws, the error is printed and the card's URLs are left unset.
            int penult = midUrl.lastIndexOf("/");
            String lastStr = midUrl.substring(penult + 1, midUrl.length());
            activity.weixinToken = midUrl.substring(0, penult + 1);
            music.musicDataUrl = "http://file.songapp.example/" + midUrl;
            music.musicUrl = "http://www.songapp.example/app/" + activity.songInfo.getMusicId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = activity.songInfo.getTitle();
        msg.description = activity.songInfo.getUserName();

        String userHead = activity.songInfo.getHeadUrl();
        Bitmap bmp = null;
        if ("".equals(userHead)) {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        } else {
            String patchUrl = ImageUtils.getImageDir();
            String requestUrl = patchUrl.concat(userHead);
            bmp = ImageUtils.loadBitmap(requestUrl, userHead, null);
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
            } else {
                bmp = activity.scaleBitmap(bmp);
            }
        }

        msg.thumbData = ImageUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = activity.buildTransaction("music");
        req.message = msg;
        // WXSceneTimeline posts to the timeline instead of a single chat.
        req.scene =  SendMessageToWX.Req.WXSceneTimeline;

        activity.weixinApi.sendReq(req);

        // Reports with action "share", the same as the chat share.
        ReportShareThread rst = new ReportShareThread(activity, UserPrefs.loadUser(activity).getId(), "share");
        rst.start();
        activity.reportDialog.dismiss();
    }
}
