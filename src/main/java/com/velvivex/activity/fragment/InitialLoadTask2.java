/*
 * Loads the first 20 attention entries for AppConfig.userId on a worker thread, replacing
 * HallDynamicFragment.dynamicList. It then calls resetUnread(1), refreshes the badge and
 * broadcasts AppConfig.dynamicRefreshAction. Next it posts 1000 and then 1001, so the adapter is
 * updated before the refresh ends, and only then replaces the cache with the new entries.
 */
package com.velvivex.activity.fragment;

import android.content.Intent;

import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;

class InitialLoadTask2 implements Runnable {

    final HallDynamicFragment fragment;

    InitialLoadTask2(HallDynamicFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            fragment.dynamicList = (new ServerApi())
                    .getAttentionInfo16(
                            AppConfig.userId, "", 0, 20);

            MessageStore.getInstance(fragment.getActivity()).resetUnread(1); // 刷新列表操作的时候会清楚未读响应完成通情况
            DeviceUtil.refreshBadge(fragment.getActivity());
            Intent intent = new Intent();
            intent.setAction(AppConfig.dynamicRefreshAction);
            fragment.getActivity().sendBroadcast(intent);

            fragment.handler.sendEmptyMessage(1000);
            fragment.handler.sendEmptyMessage(1001);
            fragment.clearCache();
            fragment.addItems(fragment.dynamicList);
        } catch (Exception e) {
            fragment.handler.sendEmptyMessage(1001);
            e.printStackTrace();
        }
    }

}
