/*
 * Fetches the user's current item of category 1 from shopApi into mii on a worker thread. 3001 is
 * posted when it has a positive kind, and 3007 when it is null or its kind is zero or less.
 */
package com.velvivex.activity;

class LoadZipInfoThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadZipInfoThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            this.activity.mii = this.activity.shopApi.getUsed(this.activity.userId, 1);
            if (this.activity.mii != null && this.activity.mii.getKind() > 0) {
                this.activity.mainHandler.sendEmptyMessage(3001);
            } else {
                this.activity.mainHandler.sendEmptyMessage(3007);
            }
        } catch (Exception e) {
            // If getUsed throws, mii keeps its previous value. 4004 is then followed by 3000.
            this.activity.mainHandler.sendEmptyMessage(4004);
            this.activity.mainHandler.sendEmptyMessage(3000);
            e.printStackTrace();
        }
        super.run();
    }
}
