/*
 * Appends the next 20 newest items at an offset equal to the current list size and logs the size
 * before and after. It then calls postWhat(3, 1002) and after that saves the whole list to cache
 * slot 3. newestRefreshing is set at the start, which stops the scroll listener from starting
 * another newest page; this thread clears it only on failure.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.model.ChapterList;
import com.velvivex.util.Logger;

import java.util.List;

class LoadMoreNewbThread extends Thread {
    final HallScrollListener scrollListener;

    LoadMoreNewbThread(HallScrollListener hallscrolllistener) {
        super();
        scrollListener = hallscrolllistener;
    }

    @Override
    public void run() {
        try {
            Logger.info(scrollListener.hallFragment.logTag, "isNewbLoading current size = "
                    + scrollListener.hallFragment.newestList.size());
            scrollListener.hallFragment.newestRefreshing = true;
            SuggestionApi api = new SuggestionApi();
            List<ChapterList> list = api
                    .getNewOfList(scrollListener.hallFragment.newestList.size(), 20);
            scrollListener.hallFragment.newestList.addAll(list);
            Logger.info(scrollListener.hallFragment.logTag, "isNewbLoading end size = "
                    + scrollListener.hallFragment.newestList.size());
            // The post comes before the cache write, so an exception from the save still clears
            // newestRefreshing in the catch.
            scrollListener.hallFragment.postWhat(3, 1002);
            scrollListener.hallFragment.hallDataCache.saveHall(scrollListener.hallFragment.newestList,
                    3);
        } catch (Exception e) {
            scrollListener.hallFragment.newestRefreshing = false;
            e.printStackTrace();
        }
    }
}
