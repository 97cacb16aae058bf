package com.velvivex.activity;

import android.os.Message;

/**
 * Runs on its own thread because it sleeps between posts. Each pass posts what 1 to
 * avatarRotateHandler.
 */
class HeartbeatRunnable implements Runnable {
    final PersonalMainPageActivity activity;
    
    HeartbeatRunnable(PersonalMainPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Posts a tick to the handler every five seconds.
        int heartbeat = 2;
        while (heartbeat > 0 && !activity.isFinishing()) {
            Message dynamicMessage = new Message();
            dynamicMessage.what = 1;
            this.activity.avatarRotateHandler.sendMessage(dynamicMessage);
            try {
                // An interrupt is only logged and the loop carries on, so interrupting the thread
                // does not stop the ticks.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            heartbeat++;
        }
    }
}
