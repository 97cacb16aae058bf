/*
 * Applies HallDynamicFragment's background results on the thread whose looper this handler was
 * bound to. Message 1000 passes the fragment's current dynamicList to the adapter and redraws it.
 * Message 1001 ends the list's refresh state.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

class DynamicHandler2 extends Handler {

    final HallDynamicFragment fragment;

    DynamicHandler2(HallDynamicFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                fragment.adapter.setItems(fragment.dynamicList);
                fragment.adapter.notifyDataSetChanged();
                break;

            case 1001:
                fragment.listView.stopRefresh();
                break;
        }
    }

}
