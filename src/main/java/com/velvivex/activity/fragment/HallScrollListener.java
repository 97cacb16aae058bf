/*
 * Scroll listener that pages the hall's tab lists. onScroll keeps loadingFlag true whenever the
 * last row is visible. When scrolling stops, onScrollStateChanged reads that flag and
 * HallFragment.currentTab to start a load-more thread for the recommend, weekly or newest list. It
 * does so only if that list is neither refreshing nor loading and its size is within the tab's
 * range. It also copies the scroll state into AppConfig.isListScrolling.
 */
package com.velvivex.activity.fragment;

import android.widget.AbsListView;

import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;

class HallScrollListener implements AbsListView.OnScrollListener {
    final HallFragment hallFragment;

    HallScrollListener(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: with 20 items, a last visible position of 19 sets the flag and 18 clears it.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            hallFragment.loadingFlag = true;
        } else {
            hallFragment.loadingFlag = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Idle clears the global flag; every other state (touch or fling) sets it in the else
            // branch.
            AppConfig.isListScrolling = false;
            Logger.info(hallFragment.logTag, "isLastListViewShow = " + hallFragment.loadingFlag);
            // 如果可见的最后一个item为列表最后一个
            if (hallFragment.loadingFlag) {
                switch (HallFragment.currentTab) {
                    case 1:
                        // Recommend needs a size of 18 to 65: a first page of 18 plus pages of 15
                        // loads at 18, 33, 48 and 63, then stops at 78.
                        if (!hallFragment.recommendRefreshing && !hallFragment.recommendLoading) {
                            if (hallFragment.recommendList != null
                                    && hallFragment.recommendList.size() > 17
                                    && hallFragment.recommendList.size() < 66) {
                                new LoadMoreCommendThread(this).start();
                            }
                        }
                        break;
                    case 2:
                        // Weekly needs a size of 18 to 99: pages of 20 load at 20, 40, 60 and 80,
                        // then stop at 100.
                        if (!hallFragment.weeklyRefreshing && !hallFragment.weeklyLoading) {
                            if (hallFragment.weeklyList != null
                                    && (hallFragment.weeklyList.size() > 17)
                                    && (hallFragment.weeklyList.size() < 100)) {
                                new LoadMoreWeekThread(this).start();
                            }
                        }
                        break;
                    case 3:
                        // Newest needs a size of 20 to 499: pages of 20 keep loading up to 480 and
                        // stop at 500.
                        if (!hallFragment.newestRefreshing && !hallFragment.newestLoading) {
                            if (hallFragment.newestList != null
                                    && (hallFragment.newestList.size() > 19)
                                    && (hallFragment.newestList.size() < 500)) {
                                new LoadMoreNewbThread(this).start();
                            }
                        }
                        break;
                }
            }
        } else {
            AppConfig.isListScrolling = true;
        }
    }
}
