package com.velvivex.adapter;

import android.view.View;

/**
 * Set on a row whose file exists but whose progress is below 100.
 */
class LoadingClickListener implements View.OnClickListener {
    final TogetherSingAdapter adapter;

    LoadingClickListener(TogetherSingAdapter adapter) {
    	this.adapter = adapter;
    }

    // Clicks are ignored while the song is downloading
    @Override
    public void onClick(View view) {
    }
}
