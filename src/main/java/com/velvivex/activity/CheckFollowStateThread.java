/*
 * Runs the unfollow request for the viewed page user off the UI thread and reports back through
 * mainHandler, so the activity sees the outcome only as a message. The login id becomes a String
 * through + "" before the call. The reply string alone decides arg1, and obj is "SUCCESS" on both
 * reply branches.
 */
package com.velvivex.activity;

import android.os.Message;
import com.velvivex.util.AppConfig;

/**
 * Unfollows the page user for AppConfig.loginUserId. It posts 1007 with arg1 1 for an exact
 * "true" and 0 for any other reply, including null.
 */
class CheckFollowStateThread extends Thread {
    final PersonalMainPageActivity activity;
    
    CheckFollowStateThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        // A new Message is built on each run. Once it is sent, the handler queue owns it, so it
        // must not be reused.
        Message msgObj = new Message();
        try {
            String response = this.activity.friendshipApi.deleteFriendship(AppConfig.loginUserId + "", this.activity.userId);
            if ("true".equals(response)) {
                msgObj.obj = "SUCCESS";
                msgObj.arg1 = 1;
                msgObj.what = 1007;
                this.activity.mainHandler.sendMessage(msgObj);
            } else {
                msgObj.obj = "SUCCESS";
                msgObj.arg1 = 0;
                msgObj.what = 1007;
                this.activity.mainHandler.sendMessage(msgObj);
            }
        } catch (Exception e) {
            msgObj.what = 1002;
            this.activity.mainHandler.sendMessage(msgObj);
            e.printStackTrace();
        }
    }
}
