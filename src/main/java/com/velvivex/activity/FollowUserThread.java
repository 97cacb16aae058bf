/*
 * Sends a follow request from AppConfig.loginUserId to the page's userId, with a notification text
 * attached. mainHandler gets 1002 with arg1 1 for an exact "true" reply and 0 for any other reply,
 * including null.
 */
package com.velvivex.activity;

import android.os.Message;
import com.velvivex.util.AppConfig;

class FollowUserThread extends Thread {
    final PersonalMainPageActivity activity;
    
    FollowUserThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        Message msgObj = new Message();
        try {
            // Three fields joined by "||||". For example, nickname "A", head image "x" and userId 7
            // give "A开始关注你了||||x||||7".
            String theMessage = this.activity.nickName + "开始关注你了" + "||||" + this.activity.headImageUrl + "||||" + AppConfig.loginUserId;
            // The login id becomes a String through + "". The text built above is passed as the
            // third argument.
            String response = this.activity.friendshipApi.addFriendship(AppConfig.loginUserId + "", this.activity.userId, theMessage);
            if ("true".equals(response)) {
                msgObj.obj = "SUCCESS";
                msgObj.arg1 = 1;
                msgObj.what = 1002;
                this.activity.mainHandler.sendMessage(msgObj);
            } else {
                msgObj.obj = "SUCCESS";
                msgObj.arg1 = 0;
                msgObj.what = 1002;
                this.activity.mainHandler.sendMessage(msgObj);
            }
        } catch (Exception e) {
            // On an exception, arg1 keeps the Message default of 0 and obj stays null. The handler
            // can tell this case from a plain refusal only by the missing "SUCCESS".
            msgObj.what = 1002;
            this.activity.mainHandler.sendMessage(msgObj);
            e.printStackTrace();
        }
    }
}
