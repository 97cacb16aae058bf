/*
 * Callback handed to the animation listeners to signal that an animation has finished.
 */
package com.velvivex.util;

public interface OnFinishCallback{
    public void onFinish();
}
