/*
 * Fetches the first 20 newest entries on its own thread and keeps newestLoading set until
 * HallHandler clears it. It replaces HallStore type 3 only with a non-empty result, then posts
 * arg1 3, what 1002.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.SuggestionApi;
import com.velvivex.util.Logger;

class NewestLoadThread extends Thread {

    final HallFragment fragment;

    NewestLoadThread(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.newestLoading = true;
        try {
            Logger.info(fragment.logTag, "isNewbRefresh");
            fragment.newestList = new SuggestionApi().getNewOfList(
                    0, 20);
            Logger.info(fragment.logTag, "isNewbRefresh end");
            // An empty or null result still posts 1002 but leaves the stored copy untouched.
            if (fragment.newestList != null && fragment.newestList.size() > 0
                    && fragment.hallDataCache != null) {
                fragment.hallDataCache.clearHall(3);

                fragment.hallDataCache.saveHall(fragment.newestList, 3);
            }

            fragment.postWhat(3, 1002);

        } catch (Exception exception) {
            // The flag is cleared here on failure, because no 1002 message will arrive to clear
            // it.
            exception.printStackTrace();
            fragment.newestLoading = false;
            fragment.handler.sendEmptyMessage(4001);
        }

    }
}
