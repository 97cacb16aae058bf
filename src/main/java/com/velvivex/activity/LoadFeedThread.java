/*
 * Refreshes the followers page of the personal screen on a worker thread, 20 entries at a time
 * from fansOffset.
 */
package com.velvivex.activity;

class LoadFeedThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadFeedThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Replaces fansList2 for fansOffset, then posts 2004. On failure fansList2 is
            // untouched and 4004 is posted.
            this.activity.fansList2 = this.activity.friendshipApi.getFollowersList(this.activity.userId, this.activity.fansOffset, 20);
            this.activity.mainHandler.sendEmptyMessage(2004);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        // The thread was built with no Runnable target, so Thread.run adds nothing here.
        super.run();
    }
}
