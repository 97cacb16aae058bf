/*
 * Reports a user action on a background thread by calling addLevel and then addCredits with the
 * same user id and action string.
 */
package com.velvivex.activity;

class ReportShareThread extends Thread {
    final PlayActivity activity;

    private int userId;
    private String action;

    public ReportShareThread(PlayActivity activity, int userId, String action) {
        this.activity = activity;
        this.userId = userId;
        this.action = action;
    }

    @Override
    public void run() {
        super.run();
        // One try block covers both calls, so if addLevel throws, addCredits is skipped.
        try {
            activity.messageHelper.addLevel(userId, action);
            activity.scoreHelper.addCredits(userId, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
