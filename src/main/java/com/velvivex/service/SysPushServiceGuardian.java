/*
 * Runs a one-shot check for system-message notifications. Each start command cancels any earlier
 * timer and task, then schedules one GuardianPushTimerTask 60 seconds later, without repeating.
 * shouldPush decides whether a notification is due, using isTopActivity to hold back while the app
 * is in the foreground, and showNotification posts a notification that opens HomePageActivity when
 * tapped.
 */
package com.velvivex.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvivex.R;
import com.velvivex.activity.HomePageActivity;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * system push
 * 
 */
public class SysPushServiceGuardian extends Service {
	private final int periodMs = 60000;// 60s delay
	private Timer timer;
	private GuardianPushTimerTask guardianTask;
	/**
	 * The id starts at 0, and notify with an id that is already showing replaces the earlier
	 * notification.
	 */
	int notificationId;

	void showNotification(String title, String content) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = DeviceUtil.notificationBuilder(this, nm, "system_message", "系统通知",
				NotificationManager.IMPORTANCE_DEFAULT);
		long when = System.currentTimeMillis();
		Intent notificationIntent = new Intent(SysPushServiceGuardian.this, HomePageActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates it for
		// each notification.
		PendingIntent contentIntent = PendingIntent.getActivity(SysPushServiceGuardian.this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = builder.setDefaults(Notification.DEFAULT_SOUND).setSmallIcon(R.drawable.icon)
				.setTicker(content).setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(content)
				.setContentIntent(contentIntent).build();
		nm.notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.debug("SysPushServiceGuardian", "service is onCreate()");
	}

	@Override
	public void onDestroy() {
		Logger.debug("SysPushService", "service is onDestroy()");
		// timer is assigned only in onStartCommand, so this cancel expects at least one start
		// command before the service is destroyed.
		timer.cancel();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != guardianTask) {
			guardianTask.cancel();
			guardianTask = null;
		}
		timer = new Timer();
		guardianTask = new GuardianPushTimerTask(this);
		// The two-argument schedule runs the task once after periodMs; nothing repeats unless the
		// service receives another start command.
		timer.schedule(guardianTask, periodMs);
		return super.onStartCommand(intent, flags, startId);
	}

	final boolean isTopActivity(String cmdName, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningTaskInfo> iterator = manager.getRunningTasks(1).iterator();
		// Looks only at the top task: true when its top activity's class name contains cmdName,
		// false when no task is returned.
		return iterator.hasNext() ? iterator.next().topActivity.getClassName().contains(cmdName) : false;
	}

	/**
	 * True only when nothing is already being pushed, the list is non-null and not empty, and none
	 * of the app's own activities is on top.
	 */
	public boolean shouldPush(boolean pushing, List note_sysmsg) {
		if (pushing) {
			return false;
		}
		// there's no message, no need to push
		if (note_sysmsg == null || note_sysmsg.isEmpty()) {
			return false;
		}
		// the app is in the foreground
		if (isTopActivity("com.velvivex", SysPushServiceGuardian.this)) {
			return false;
		}
		return true;
	}

}
