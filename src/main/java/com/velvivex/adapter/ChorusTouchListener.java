/*
 * Gives the download button in ChorusMusicAdapter rows a pressed look while touched and restores
 * its normal look on release; any other action leaves the background alone. It returns false, so
 * the button's own handling and its click listener still run after each event.
 */
package com.velvivex.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velvivex.R;
import com.velvivex.util.DisplayUtils;
import com.velvivex.util.ImageUtils;

/**
 * 合唱触摸监听器
 */
class ChorusTouchListener implements View.OnTouchListener {
    final ChorusMusicAdapter adapter;

    ChorusTouchListener(ChorusMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Button b = null;
        switch (event.getAction()) {
            // With a nonzero skin kind, the pressed nine-patch comes from that kind's folder with
            // s_chorus_pressed as fallback, and the size is reset to 116dp by 42.7dp. Otherwise
            // the bundled drawable is used and the size is left alone.
            case MotionEvent.ACTION_DOWN:
                // 设置按下状态的背景
                if (adapter.userInfo != null&&adapter.userInfo.getKind()!=0) {
                    b = (Button) v;
                    b.setWidth(DisplayUtils.dpToPx(adapter.context, 116.0f));
                    b.setHeight(DisplayUtils.dpToPx(adapter.context,42.7f));
                    v.setBackgroundDrawable(ImageUtils.loadNinePatch(
                            ".valriro/personalMainpage/" + adapter.userInfo.getKind()+"/s_chorus_pressed.9.png",
                            adapter.context,
                            R.drawable.s_chorus_pressed
                    ));
                } else {
                    v.setBackgroundResource(R.drawable.s_chorus_pressed);
                }
                break;
            // Release mirrors the press branch with the normal s_chorus image, so the button
            // returns to its download look.
            case MotionEvent.ACTION_UP:
                // 设置正常状态的背景
                if (adapter.userInfo != null&&adapter.userInfo.getKind()!=0) {
                    b = (Button) v;
                    b.setWidth(DisplayUtils.dpToPx(adapter.context, 116.0f));
                    b.setHeight(DisplayUtils.dpToPx(adapter.context,42.7f));
                    v.setBackgroundDrawable(ImageUtils.loadNinePatch(
                            ".valriro/personalMainpage/" + adapter.userInfo.getKind()+"/s_chorus.9.png",
                            adapter.context,
                            R.drawable.s_chorus
                    ));
                } else {
                    v.setBackgroundResource(R.drawable.s_chorus);
                }
                break;
        }
        return false;
    }
}
