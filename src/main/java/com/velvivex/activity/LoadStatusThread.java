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
            // Replaces fwiList2 for fwiOffset and fwiPageSize, then posts 2003. On failure the
            // old list is kept and 4004 is posted.
            this.activity.fwiList2 = this.activity.friendshipApi.getAttentionList(this.activity.userId, this.activity.fwiOffset, this.activity.fwiPageSize);
            this.activity.mainHandler.sendEmptyMessage(2003);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
