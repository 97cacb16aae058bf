/*
 * Base for plain activities. onCreate adds the activity to a shared static list and then runs the
 * subclass hooks in a fixed order: view, data, listeners. It then starts a background thread that
 * calls loadData. onDestroy removes the entry, so the list holds each activity from creation to
 * destruction, and the static helpers finish either all of them or only the chat-room ones.
 */
package com.velvivex.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velvivex.activity.XmppRoomChatActivity;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * The three UI hooks run on the calling thread and finish before loadData starts on its own
     * thread.
     */
    private void init() {
        initView();
        initData();
        initListener();
        new BaseActivityThread(this).start();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    // 程序内所有运行的Activity
    public static ArrayList<Activity> runningActivities = new ArrayList<Activity>();

    /**
     * Calls finish on every tracked activity; each entry leaves the list later, in that activity's
     * own onDestroy.
     */
    public static void finishAll() {
        for (Activity ac : runningActivities) {
            ac.finish();
        }
    }

    // 关闭所有聊天房间页面
    public static void finishChatActivities() {
        for (Activity ac : runningActivities) {
            if (ac instanceof XmppRoomChatActivity) {
                ac.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before init(), so it comes before any content the hooks set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != runningActivities) {
            runningActivities.add(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (null != runningActivities) {
            runningActivities.remove(this);
        }
        super.onDestroy();
    }
}
