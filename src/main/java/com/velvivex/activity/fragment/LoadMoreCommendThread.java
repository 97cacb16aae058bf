/*
 * Appends the next 15 recommended items, using the current list size as the offset, then saves the
 * whole list to cache slot 1 and calls postWhat(1, 1000). recommendRefreshing is set at the start,
 * so the scroll listener starts no other recommend page meanwhile; this thread clears it only on
 * failure.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;

import java.util.List;

class LoadMoreCommendThread extends Thread {
    final HallScrollListener scrollListener;

    LoadMoreCommendThread(HallScrollListener hallscrolllistener) {
        super();
        scrollListener = hallscrolllistener;
    }

    @Override
    public void run() {
        try {
            scrollListener.hallFragment.recommendRefreshing = true;
            SuggestionApi api = new SuggestionApi();
            // The offset is the current size: with 18 items the request is (18, 15).
            List<ChapterList> list = api.getRecommendList(
                    scrollListener.hallFragment.recommendList.size(), 15);
            scrollListener.hallFragment.recommendList.addAll(list);
            scrollListener.hallFragment.hallDataCache.saveHall(scrollListener.hallFragment.recommendList,
                    1);
            scrollListener.hallFragment.postWhat(1, 1000);
        } catch (Exception e) {
            // A failure is logged and the flag cleared; the list keeps the items it already has.
            e.printStackTrace();
            scrollListener.hallFragment.recommendRefreshing = false;
        }
    }
}
