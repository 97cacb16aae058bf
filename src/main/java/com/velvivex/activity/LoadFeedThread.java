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
            // Replaces feedList for feedType and feedPage, then posts 2004. On failure feedList is
            // untouched and 4004 is posted.
            this.activity.feedList = this.activity.userService.loadFeedList(this.activity.token, this.activity.feedType, this.activity.feedPage);
            this.activity.mainHandler.sendEmptyMessage(2004);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
