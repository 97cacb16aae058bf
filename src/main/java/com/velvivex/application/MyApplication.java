/*
 * Sets up process-wide statics when the application starts: the application context, one shared
 * MediaPlayer, a MusicPreferences built on that context, and the crash handler. Other classes
 * reach these through the public static fields, which stay null until onCreate has run.
 */
package com.velvivex.application;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.velvivex.crash.CrashHandler;
import com.velvivex.model.UserProfile;
import com.velvivex.util.MusicPreferences;

public class MyApplication extends Application {
    public static MediaPlayer mediaPlayer;
    public static UserProfile currentMusic;
    public static MusicPreferences playerManager;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is assigned first, because the MusicPreferences constructor on the next lines
        // receives it.
        appContext = this.getApplicationContext();

        mediaPlayer = new MediaPlayer();
        playerManager = new MusicPreferences(appContext);

        // The crash handler is initialised with the application context before any pending logs
        // are uploaded.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.uploadPendingLogs();
    }


}
