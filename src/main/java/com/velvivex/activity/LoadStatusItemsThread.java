package com.velvivex.activity;

import com.velvivex.model.UserProfile2;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends the next follow page to fwiList2, which must not be null. It posts the same 2003 as a
 * fresh load.
 */
class LoadStatusItemsThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadStatusItemsThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            List temp = new ArrayList();
            temp = this.activity.friendshipApi.getAttentionList(this.activity.userId, this.activity.fwiOffset, this.activity.fwiPageSize);
            // Items added before a failing cast stay in the list.
            for (int i = 0; i < temp.size(); i++) {
                this.activity.fwiList2.add((UserProfile2) temp.get(i));
            }
            this.activity.mainHandler.sendEmptyMessage(2003);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
