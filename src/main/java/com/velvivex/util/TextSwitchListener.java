/*
 * Animation listener for swapping a text: both views are shown while the animation runs; at the
 * end the outgoing view is removed with GONE, the incoming view gets the new text, the CommonUtils
 * switch flag is set and the callback fires.
 */
package com.velvivex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.TextView;

class TextSwitchListener implements AnimationListener{
    private final TextView textView;
    private final String text;
    private final OnFinishCallback callback;
    private final TextView outgoingView;

    TextSwitchListener(TextView view, TextView outgoingView, String text, OnFinishCallback callback) {
        this.textView = view;
        this.outgoingView = outgoingView;
        this.text = text;
        this.callback = callback;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
        outgoingView.setVisibility(View.GONE);
        // The new text is applied only after the animation, so the incoming view animates with
        // whatever text it held before.
        textView.setText(text);
        CommonUtils.textSwitchDone = true;
        callback.onFinish();
    }

    @Override
	public void onAnimationRepeat(Animation animation) {
    }

    @Override
	public void onAnimationStart(Animation animation) {
        textView.setVisibility(View.VISIBLE);
        outgoingView.setVisibility(View.VISIBLE);
    }

}
