package com.velvivex.activity;

/**
 * Replaces chorusList with the current page and posts 2002. If the load throws, chorusList keeps
 * its old value and 4004 is posted.
 */
class FetchPhotoListThread extends Thread {
    final PersonalMainPageActivity activity;
    
    FetchPhotoListThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            this.activity.chorusList = this.activity.heChangClient.fetchUserStartList(this.activity.userId, this.activity.chorusOffset, this.activity.chorusPageSize);
            this.activity.mainHandler.sendEmptyMessage(2002);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
