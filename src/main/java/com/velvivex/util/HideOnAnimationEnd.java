/*
 * Animation listener that hides its view when the animation ends, using INVISIBLE so the view
 * keeps its layout space; start and repeat do nothing.
 */
package com.velvivex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideOnAnimationEnd implements AnimationListener {
    private final View view;

    HideOnAnimationEnd(View view) {
        this.view = view;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
	public void onAnimationRepeat(Animation animation) {
    }

    @Override
	public void onAnimationStart(Animation animation) {
    }
}
