package com.velvivex.activity;

class ArchiveValidateThread extends Thread {
    final PersonalMainPageActivity activity;
    
    ArchiveValidateThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // A null mii throws here and takes the 3004 path.
            int vr = this.activity.downloadSkin(activity.mii.getRegion(), activity.mii);
            // Only 0 or 1 counts as valid. Any other result clears mii before posting 3004, so
            // later steps see no archive.
            if (vr == 1 || vr == 0) {
                this.activity.mainHandler.sendEmptyMessage(3002);
            } else {
                this.activity.mii = null;
                this.activity.mainHandler.sendEmptyMessage(3004);
            }
        } catch (Exception ex) {
            this.activity.mii = null;
            this.activity.mainHandler.sendEmptyMessage(3004);
            ex.printStackTrace();
        }
        super.run();
    }
}
