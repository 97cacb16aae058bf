/*
 * Runs a repeating timer task for system-message notifications. Each start command cancels any
 * earlier Timer and task, then schedules a new SysPushTimerTask to run first after 60 seconds and
 * every 60 seconds after that, so repeated starts do not stack timers. shouldPush holds the rule
 * for when a notification is due, and showNotification posts one that opens HomePageActivity when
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
public class SysPushService extends Service {
	private final int periodMs = 60000;// 60s loop
	private Timer timer;
	private SysPushTimerTask pushTask;
	/**
	 * The id starts at 0, and notify with an id that is already showing replaces the earlier
	 * notification instead of adding a new one.
	 */
	int notificationId;

	void showNotification(String title, String content) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = DeviceUtil.notificationBuilder(this, nm, "system_message", "系统通知",
				NotificationManager.IMPORTANCE_DEFAULT);
		long when = System.currentTimeMillis();
		Intent notificationIntent = new Intent(SysPushService.this, HomePageActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it,
		// rather than creating a new one for each notification.
		PendingIntent contentIntent = PendingIntent.getActivity(SysPushService.this, 0, notificationIntent,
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
		Logger.debug("SysPushService", "service is onCreate()");
	}

	@Override
	public void onDestroy() {
		Logger.debug("SysPushService", "service is onDestroy()");
		if (timer != null)
			timer.cancel();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != pushTask) {
			pushTask.cancel();
			pushTask = null;
		}
		timer = new Timer();
		pushTask = new SysPushTimerTask(this);
		timer.schedule(pushTask, periodMs, periodMs);
		return super.onStartCommand(intent, flags, startId);
	}

	final boolean isTopActivity(String cmdName, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningTaskInfo> iterator = manager.getRunningTasks(1).iterator();
		// Only the single top task is checked: the result is true when its top activity's class
		// name contains cmdName, and false when no task is returned.
		return iterator.hasNext() ? iterator.next().topActivity.getClassName().contains(cmdName) : false;
	}

	/**
	 * Returns true only when no push is already under way, the list is non-null and not empty, and
	 * the top activity is not one of the app's own.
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
		if (isTopActivity("com.velvivex", SysPushService.this)) {
			return false;
		}
		return true;
	}

}
