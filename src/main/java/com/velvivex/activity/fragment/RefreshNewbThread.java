/*
 * Reloads the first 20 newest items into newestList, calls postWhat(3, 1002) and then replaces
 * cache slot 3 with them. Exceptions are only printed; if the request itself fails, the previous
 * list stays in place.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;

import java.util.List;

class RefreshNewbThread extends Thread {
    final HallFragment hallFragment;

    RefreshNewbThread(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        try {
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api.getNewOfList(0, 20);
            hallFragment.newestList = list;

            hallFragment.postWhat(3, 1002);

            hallFragment.hallDataCache.clearHall(3);
            hallFragment.hallDataCache.saveHall(list, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
