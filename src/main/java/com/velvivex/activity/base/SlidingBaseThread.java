/*
 * Thread that calls loadData once on its SlidingBaseActivity, away from the thread that started it
 * in onCreate.
 */
package com.velvivex.activity.base;

class SlidingBaseThread extends Thread {
    final SlidingBaseActivity activity;

    SlidingBaseThread(SlidingBaseActivity slidingactivity) {
        super();
        activity = slidingactivity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
