/*
 * Opens PersonalMainPageActivity for the row's user when the head picture is tapped, passing that
 * user's getPageIndex value as the "userId" extra.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.BookBase;

class OpenProfileListener implements View.OnClickListener {
    private final BookBase user;

    OpenProfileListener(FindUserAdapter adapter, BookBase item) {
        this.adapter = adapter;
        this.user = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PersonalMainPageActivity.class);
        intent.putExtra("userId", user.getPageIndex());
        adapter.context.startActivity(intent);
    }

    final FindUserAdapter adapter;
}
