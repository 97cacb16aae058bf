package com.velvivex.activity.fragment;

import com.velvivex.api.ServerApi;
import com.velvivex.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

class LoadMoreTask2 implements Runnable {

    final HallDynamicFragment fragment;

    LoadMoreTask2(HallDynamicFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            // The offset is the current size, so the page starts right after the loaded items. The
            // page size of 20 matches the modulo check in onScrollStateChanged.
            List lst = (new ServerApi()).getAttentionInfo16(
                    AppConfig.userId, "", fragment.dynamicList.size(), 20);
            // A new list object, as InitialLoadTask2 does: the adapter sees the rows only through
            // setItems on message 1000, on the main thread.
            List merged = new ArrayList(fragment.dynamicList);
            merged.addAll(lst);
            fragment.dynamicList = merged;
            fragment.handler.sendEmptyMessage(1000);
            // Cleared on both paths. If it stayed set, paging would stop for every instance.
            HallDynamicFragment.loadingMore = false;
        } catch (Exception e) {
            HallDynamicFragment.loadingMore = false;
            e.printStackTrace();
        }
    }

}
