/*
 * Fetches one chorus page for userId from heChangClient in the background. Each entry is cast to
 * ChapterList and added to the activity's shared chorusList.
 */
package com.velvivex.activity;

import com.velvivex.model.ChapterList;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends the current chorus page to chorusList, which must already hold a list. It posts 2002
 * afterwards, or 4004 on failure.
 */
class FetchPhotoItemsThread extends Thread {
    final PersonalMainPageActivity activity;
    
    FetchPhotoItemsThread(PersonalMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            // The empty list is replaced at once. A null result throws at size() and takes the
            // 4004 path.
            List temp = new ArrayList();
            temp = this.activity.heChangClient.fetchUserStartList(this.activity.userId, this.activity.chorusOffset, this.activity.chorusPageSize);
            for (int i = 0; i < temp.size(); i++) {
                // If a cast fails partway, the entries added before it stay in chorusList.
                this.activity.chorusList.add((ChapterList) temp.get(i));
            }
            this.activity.mainHandler.sendEmptyMessage(2002);
        } catch (Exception e) {
            this.activity.mainHandler.sendEmptyMessage(4004);
            e.printStackTrace();
        }
    }
}
