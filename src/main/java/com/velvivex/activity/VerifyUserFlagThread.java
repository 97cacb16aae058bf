/*
 * Unfollows the user picked by a long press on a worker thread. mainHandler gets 5004 for an exact
 * "true" reply, 5005 for "false", and 5006 for any other reply, including null.
 */
package com.velvivex.activity;

import com.velvivex.util.AppConfig;

class VerifyUserFlagThread extends Thread {
    final PersonalMainPageActivity activity;
    
    VerifyUserFlagThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // The second argument is the user picked by the long press.
            this.activity.followResult = this.activity.friendshipApi.deleteFriendship(AppConfig.loginUserId + "", this.activity.unfollowUserId);
            if ("true".equals(this.activity.followResult)) {
                this.activity.mainHandler.sendEmptyMessage(5004);
            } else if ("false".equals(this.activity.followResult)) {
                this.activity.mainHandler.sendEmptyMessage(5005);
            } else {
                this.activity.mainHandler.sendEmptyMessage(5006);
            }
        } catch (Exception ex) {
            // The outer catch only prints the trace, so the handler gets no result code for a
            // thrown call, and followResult keeps its previous value.
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                this.activity.mainHandler.sendEmptyMessage(4004);
                e.printStackTrace();
            }
        }
        super.run();
    }
}
