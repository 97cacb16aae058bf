/*
 * Moves a view with a 200 ms TranslateAnimation; setFillAfter keeps it drawn at the end offset
 * afterwards.
 */
package com.velvivex.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
	
	public static void startTranslateAnimation(View v, int fromX, int toX, int fromY, int toY){
		TranslateAnimation translate = new TranslateAnimation(fromX,toX,fromY,toY);
		translate.setDuration(200);
		translate.setFillAfter(true);
		v.startAnimation(translate);
	}
	
}
