/*
 * Reloads the first 18 recommended items and replaces the fragment's list with them. It calls
 * postWhat(1, 1000) and then overwrites cache slot 1. Failures are only printed, and no loading
 * flag is touched.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;

import java.util.ArrayList;
import java.util.List;

class RefreshCommendThread extends Thread {
    final HallFragment hallFragment;

    RefreshCommendThread(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        try {
            // The list is created if missing and emptied before the request, so it stays empty if
            // the request throws.
            if (hallFragment.recommendList == null) {
                hallFragment.recommendList = new ArrayList<ChapterList>();
            }
            hallFragment.recommendList.clear();
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api.getRecommendList(0, 18);
            hallFragment.recommendList = list;
            hallFragment.postWhat(1, 1000);
            hallFragment.hallDataCache.clearHall(1);
            hallFragment.hallDataCache.saveHall(list, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
