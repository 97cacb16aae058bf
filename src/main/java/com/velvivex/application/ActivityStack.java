/*
 * Holds a process-wide singleton that records activities so they can all be finished together. It
 * also holds public static fields for room, upload and picked-work state that any class can read
 * or write. Activities are registered through addActivity and finished in insertion order by
 * finishAll.
 */
package com.velvivex.application;

import android.app.Activity;
import android.app.Application;

import com.velvivex.model.BaseBean;
import com.velvivex.model.BookRecord;
import com.velvivex.model.LyricBlock;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack extends Application {
    private static ActivityStack instance;
    public static boolean isInitialized = false;
    public static BookRecord roomInfo = null;
    public static boolean singingForRoom = false;
    public static BaseBean uploadedWork = null;
    public static String roomName = "";
    public static LyricBlock pickedWork = null;
    private List activities = new LinkedList();

    private ActivityStack() {
    }

    /**
     * The method is synchronized, so two threads calling it at once cannot each create an
     * instance. The instance comes from the private constructor here, not from the Android
     * framework.
     */
    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Activities are finished in insertion order. An exception thrown during the loop stops it and
     * is only printed, so any activities after that point are not finished.
     */
    public void finishAll() {
        try {
            for (Object object : activities) {
                Activity activity = (Activity) object;
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
