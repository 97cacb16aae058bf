/*
 * Appends the next 20 weekly items at an offset equal to the current list size, saves the whole
 * list to cache slot 2 and calls postWhat(2, 1001). weeklyRefreshing is set at the start to stop
 * the scroll listener starting more weekly pages; this thread clears it only on failure.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;

import java.util.List;

class LoadMoreWeekThread extends Thread {
    final HallScrollListener scrollListener;

    LoadMoreWeekThread(HallScrollListener hallscrolllistener) {
        super();
        scrollListener = hallscrolllistener;
    }

    @Override
    public void run() {
        try {
            scrollListener.hallFragment.weeklyRefreshing = true;
            SuggestionApi api = new SuggestionApi();
            // With 40 items the request is (40, 20).
            List<ChapterList> list = api
                    .getStrengthList(scrollListener.hallFragment.weeklyList.size(),
                            20);
            scrollListener.hallFragment.weeklyList.addAll(list);
            scrollListener.hallFragment.hallDataCache.saveHall(scrollListener.hallFragment.weeklyList,
                    2);
            scrollListener.hallFragment.postWhat(2, 1001);
        } catch (Exception e) {
            scrollListener.hallFragment.weeklyRefreshing = false;
            e.printStackTrace();
        }
    }
}
