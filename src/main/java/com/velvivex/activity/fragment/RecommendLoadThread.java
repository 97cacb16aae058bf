/*
 * Fetches 18 recommend entries from offset 0 on its own thread, stores them as HallStore type 1
 * and posts arg1 1, what 1000. A failure is only printed, so no message reaches HallHandler.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;

class RecommendLoadThread extends Thread {


    final HallFragment fragment;

    RecommendLoadThread(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {

            fragment.recommendList = new SuggestionApi()
                    .getRecommendList(0, 18);

            fragment.hallDataCache.saveHall(fragment.recommendList, 1);
            fragment.postWhat(1, 1000);
        } catch (Exception exception) {

            exception.printStackTrace();
        }

    }
}
