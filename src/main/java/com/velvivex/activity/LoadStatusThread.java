package com.velvivex.activity;

class LoadStatusThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadStatusThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Replaces profileList for statusType and statusPage, then posts 2003. On failure the
            // old list is kept and 4004 is posted.
            this.activity.profileList = this.activity.userService.loadStatusList(this.activity.token, this.activity.statusType, this.activity.statusPage);
            this.activity.mainHandler.sendEmptyMessage(2003);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
