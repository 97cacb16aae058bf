/*
 * Click listener that does nothing; it is set on a downloading row's button so taps are ignored.
 */
package com.velvivex.adapter;

import android.view.View;

/**
 * 空点击监听器
 */
class EmptyClickListener implements View.OnClickListener {
    final ChorusMusicAdapter adapter;

    EmptyClickListener(ChorusMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // 什么都不做
    }
}
