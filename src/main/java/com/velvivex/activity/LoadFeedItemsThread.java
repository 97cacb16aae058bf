package com.velvivex.activity;

import com.velvivex.model.UserProfile2;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends the next fans page to fansList2, which must not be null. Entries are cast to
 * UserProfile2, as status pages are.
 */
class LoadFeedItemsThread extends Thread {
    final PersonalMainPageActivity activity;
    
    LoadFeedItemsThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            List temp = new ArrayList();
            temp = this.activity.friendshipApi.getFollowersList(this.activity.userId, this.activity.fansOffset, 20);
            for (int i = 0; i < temp.size(); i++) {
                this.activity.fansList2.add((UserProfile2) temp.get(i));
            }
            // This is the same 2004 that a fresh load posts.
            this.activity.mainHandler.sendEmptyMessage(2004);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
        super.run();
    }
}
