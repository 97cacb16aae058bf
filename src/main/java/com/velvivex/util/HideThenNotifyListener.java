/*
 * Animation listener that, at animation end, removes the view from layout with GONE, sets the
 * shared hide flag in CommonUtils and then calls the finish callback.
 */
package com.velvivex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideThenNotifyListener implements AnimationListener{

    private final View view;
    private final OnFinishCallback callback;

    HideThenNotifyListener(View decorView, OnFinishCallback callback) {
        this.view = decorView;
        this.callback = callback;
    }
    @Override
	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // The flag is set before the callback runs, so code inside onFinish already sees the hide
        // as done.
        CommonUtils.hideAnimationDone = true;
        callback.onFinish();
    }

    @Override
	public void onAnimationRepeat(Animation animation) {
    }

    @Override
	public void onAnimationStart(Animation animation) {
    }

}
