/*
 * Turns message codes from FollowThread, UnfollowThread and FollowToggleListener into toasts in
 * the FindUserAdapter's context. Codes 0 and 1 report a follow that succeeded or failed, 2 and 3
 * an unfollow that succeeded or failed, and 4 an attempt to follow oneself; other codes are
 * ignored.
 */
package com.velvivex.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvivex.view.ToastUtil;

class FollowHandler extends Handler {

    FollowHandler(FindUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtil.showMessage(adapter.context, "关注成功");
                break;
            case 1:
                ToastUtil.showMessage(adapter.context, "关注失败");
                break;
            case 2:
                ToastUtil.showMessage(adapter.context, "取消成功");
                break;
            case 3:
                ToastUtil.showMessage(adapter.context, "取消失败");
                break;
            case 4:
                ToastUtil.showMessage(adapter.context, "不能关注自己");
                break;
            default:
                break;
        }
    }

    final FindUserAdapter adapter;
}
