/*
 * Applies HallFragment's background results on the handler's thread. For each list code it first
 * clears that tab's loading flag and stops the refresh state. Then, only if arg1 equals
 * currentTab, it hands the fragment's current list to the adapter, redraws it, clears the
 * refreshing flag and updates the empty state.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {


    final HallFragment fragment;

    HallHandler(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                // The loading flag is cleared even when the user has moved to another tab, so
                // loadTab can start that tab again later.
                if (fragment.recommendLoading) {
                    fragment.recommendLoading = false;
                    fragment.listView.stopRefresh();
                }
                // Example: RecommendLoadThread posts arg1 1. If currentTab is now 2, the weekly
                // view is left as it is, and the new recommend list is used on the next switch
                // back through onClick.
                if (message.arg1 == fragment.currentTab
                        && fragment.recommendAdapter != null) {
                    fragment.recommendAdapter.setItems(fragment.recommendList);
                    fragment.recommendAdapter.notifyDataSetChanged();
                    fragment.recommendRefreshing = false;
                    fragment.updateEmptyState(fragment.recommendList);
                }
                break;

            case 1001:
                if (fragment.weeklyLoading) {
                    fragment.weeklyLoading = false;
                    fragment.listView.stopRefresh();
                }
                if (message.arg1 == fragment.currentTab) {
                    fragment.weeklyAdapter.setMusicList(fragment.weeklyList);
                    fragment.weeklyAdapter.notifyDataSetChanged();
                    fragment.weeklyRefreshing = false;
                    fragment.updateEmptyState(fragment.weeklyList);
                }
                break;
            case 1002:
                synchronized (message) {
                    if (fragment.newestLoading) {
                        fragment.newestLoading = false;
                        fragment.listView.stopRefresh();
                    }
                    if (message.arg1 == fragment.currentTab) {
                        fragment.newestAdapter.setMusicList(fragment.newestList);
                        fragment.newestAdapter.notifyDataSetChanged();
                        fragment.newestRefreshing = false;
                        fragment.updateEmptyState(fragment.newestList);

                    }
                }
                break;

            // Posted when a fetch fails: only the refresh state stops, and no list or flag
            // changes.
            case 4001:
                fragment.listView.stopRefresh();
                break;
            default:
                break;
        }
    }

}
