/*
 * Thread that reloads the first 18 recommended items whatever the current state and replaces the
 * hall fragment's recommend list with them. When the result is non-empty it replaces cache slot 1
 * with it, and then it calls postWhat(1, 1000). On any exception it clears recommendLoading and
 * sends message 4001 to the fragment's handler.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;
import com.velvivex.util.Logger;

import java.util.List;

class ForceRefreshCommendThread extends Thread {
    final HallFragment hallFragment;

    ForceRefreshCommendThread(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        // The flag is set before the request; this thread clears it only on failure.
        hallFragment.recommendLoading = true;
        try {
            Logger.info(hallFragment.logTag, "isCommendRefresh");
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api.getRecommendList(0, 18);
            hallFragment.recommendList = list;
            Logger.info(hallFragment.logTag, "isCommendRefresh end");
            if (hallFragment.recommendList != null && hallFragment.recommendList.size() > 0) {
                // Clearing before saving leaves only the new items in slot 1; a null or empty
                // result keeps the old cache.
                hallFragment.hallDataCache.clearHall(1);
                hallFragment.hallDataCache
                        .saveHall(hallFragment.recommendList, 1);
            }
            hallFragment.postWhat(1, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            hallFragment.recommendLoading = false;
            hallFragment.handler.sendEmptyMessage(4001);
        }
    }
}
