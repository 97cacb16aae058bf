/*
 * Animation listener that makes its view VISIBLE as the animation starts, so the view can be seen
 * while animating, and at the end hands the view and callback to CommonUtils.notifyOnFinish.
 */
package com.velvivex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShowThenNotifyListener implements AnimationListener{
    private final View view;
    private final OnFinishCallback callback;

    ShowThenNotifyListener(View target, OnFinishCallback callback) {
        this.view = target;
        this.callback = callback;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
        // Unlike the hide listeners, finishing is delegated here instead of calling onFinish
        // directly.
        CommonUtils.notifyOnFinish(view, callback);
    }

    @Override
	public void onAnimationRepeat(Animation animation) {
    }

    @Override
	public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

}
