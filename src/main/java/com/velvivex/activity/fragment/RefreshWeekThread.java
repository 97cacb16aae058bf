/*
 * Empties the weekly list and fetches the first 20 weekly items to replace it. It calls
 * postWhat(2, 1001) and then replaces cache slot 2 with the new items; failures are only printed.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;

import java.util.List;

class RefreshWeekThread extends Thread {
    final HallFragment hallFragment;

    RefreshWeekThread(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        try {
            // The list is emptied before the request, so a failed fetch leaves the weekly list
            // empty.
            hallFragment.weeklyList.clear();
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api.getStrengthList(0, 20);
            hallFragment.weeklyList = list;

            hallFragment.postWhat(2, 1001);
            hallFragment.hallDataCache.clearHall(2);
            hallFragment.hallDataCache.saveHall(list, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
