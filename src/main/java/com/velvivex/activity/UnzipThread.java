package com.velvivex.activity;

import com.velvivex.util.Logger;
import com.velvivex.util.StorageUtils;

class UnzipThread extends Thread {
    final PersonalMainPageActivity activity;
    
    UnzipThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            Logger.error("ZipFileThread", "开始解压" + this.activity.skinFile.getName());
            // The target folder ends in the theme kind. For example, id 12 gives
            // ".valriro/personalMainpage/12".
            int rr = new StorageUtils().unzipFile(this.activity.skinFile, ".valriro/personalMainpage/" + this.activity.mii.getKind());
            // Only a result of 1 posts 3003. Other results post nothing.
            if (rr == 1) {
                this.activity.mainHandler.sendEmptyMessage(3003);
            }
        } catch (Exception e) {
            // mii is cleared so the archive is treated as absent.
            this.activity.mii = null;
            Logger.error("ZipFileThread", "解压" + this.activity.skinFile.getName() + "出错了");
            this.activity.mainHandler.sendEmptyMessage(3005);
            e.printStackTrace();
        }
        super.run();
    }
}
