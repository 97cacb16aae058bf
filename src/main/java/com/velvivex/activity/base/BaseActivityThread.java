/*
 * Thread that runs the given activity's loadData hook once, away from the thread that started it.
 */
package com.velvivex.activity.base;

class BaseActivityThread extends Thread {
    final BaseActivity activity;

    BaseActivityThread(BaseActivity baseactivity) {
        super();
        activity = baseactivity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
