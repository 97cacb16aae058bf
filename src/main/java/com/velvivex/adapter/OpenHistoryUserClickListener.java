/*
 * Opens PersonalMainPageActivity for the user id fixed at construction. The history adapter
 * attaches it to covers and to comment avatars, where the id comes from CardInfo.getCount.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;

class OpenHistoryUserClickListener implements View.OnClickListener {
    private final int userId;
    final TogetherSingHistoryAdapter adapter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonalMainPageActivity.class);
        intent.putExtra("userId", userId);
        adapter.context.startActivity(intent);
    }

    OpenHistoryUserClickListener(TogetherSingHistoryAdapter adapter, int userId) {
    	this.adapter = adapter;
        this.userId = userId;
    }
}
