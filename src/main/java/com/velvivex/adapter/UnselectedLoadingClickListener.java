package com.velvivex.adapter;

import android.view.View;

/**
 * Set on a row whose file is missing while downloadingFlags is true.
 */
class UnselectedLoadingClickListener implements View.OnClickListener {
    final TogetherSingAdapter adapter;

    UnselectedLoadingClickListener(TogetherSingAdapter adapter) {
    	this.adapter = adapter;
    }

    // Clicks are ignored while the song is downloading
    @Override
    public void onClick(View view) {
    }
}
