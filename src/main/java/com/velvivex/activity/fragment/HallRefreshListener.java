/*
 * Refresh callback set on HallFragment's list: each pull calls loadTab for the current tab, which
 * ignores pulls while that tab is still loading.
 */
package com.velvivex.activity.fragment;

import com.velvivex.view.Callback;

class HallRefreshListener implements Callback {
    final HallFragment fragment;


    HallRefreshListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loadTab(fragment.currentTab);
    }
}
