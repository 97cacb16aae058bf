/*
 * Handles a click on a FindUserAdapter row's follow icon. It checks login, refuses a self-follow
 * by sending code 4, and otherwise starts FollowThread or UnfollowThread according to the
 * canFollow value fixed when the row was bound.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.view.View;

import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;

class FollowToggleListener implements View.OnClickListener {
    private final BookBase user;
    private final boolean canFollow;
    private final UserViewHolder holder;
    private final int position;

    FollowToggleListener(FindUserAdapter adapter, BookBase item, boolean canFollow, UserViewHolder holder, int position) {
        this.adapter = adapter;
        this.user = item;
        this.canFollow = canFollow;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When requireLogin returns false, the click ends here.
        if (!DialogHelper.requireLogin(adapter.context))
            return;
        // Reloading login info first ensures the self check below compares against the current
        // AppConfig.userId.
        adapter.loadLoginInfo();
        if (AppConfig.userId == user.getPageIndex()) {
            Message message = new Message();
            message.what = 4;
            adapter.followHandler.sendMessage(message);
            return;
        }
        if (canFollow)
            (new FollowThread(adapter, user, holder, position)).start();
        else
            (new UnfollowThread(adapter, user, holder)).start();
    }

    final FindUserAdapter adapter;
}
