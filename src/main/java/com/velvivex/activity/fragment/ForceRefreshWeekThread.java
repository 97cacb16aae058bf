/*
 * Thread that reloads the first 20 weekly items whatever the current state and replaces the hall
 * fragment's weekly list with them. When the result is non-empty it replaces cache slot 2 with it,
 * and then it calls postWhat(2, 1001). On any exception it clears weeklyLoading and sends message
 * 4001 to the fragment's handler.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;
import com.velvivex.util.Logger;

import java.util.List;

class ForceRefreshWeekThread extends Thread {
    final HallFragment hallFragment;

    ForceRefreshWeekThread(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        // The flag is set before the request; this thread clears it only on failure.
        hallFragment.weeklyLoading = true;
        try {
            Logger.info(hallFragment.logTag, "isWeekFoucsRefresh");
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api.getStrengthList(0, 20);
            hallFragment.weeklyList = list;
            Logger.info(hallFragment.logTag, "isWeekFoucsRefresh end");
            if (hallFragment.weeklyList != null && hallFragment.weeklyList.size() > 0) {
                // A null cache is allowed here and only skips the save; postWhat still runs.
                if (hallFragment.hallDataCache != null) {
                    hallFragment.hallDataCache.clearHall(2);
                    hallFragment.hallDataCache
                            .saveHall(hallFragment.weeklyList, 2);
                }
            }
            hallFragment.postWhat(2, 1001);
        } catch (Exception e) {
            e.printStackTrace();
            hallFragment.weeklyLoading = false;
            hallFragment.handler.sendEmptyMessage(4001);
        }
    }
}
