/*
 * Posts one ongoing playback notification built from a UserProfile's title and content. Tapping it
 * opens PlayActivity with musicid -3. The manager is kept in a static field so cancelNotifications
 * can later clear every notification.
 */
package com.velvivex.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.velvivex.R;
import com.velvivex.activity.PlayActivity;
import com.velvivex.model.UserProfile;
import com.velvivex.util.DeviceUtil;

/**
 * 通知管理器
 */
public class NotificationHelper {
	public static NotificationManager notificationManager;

	/**
	 * 取消所有通知
	 */
	public static void cancelNotifications() {
		// Does nothing until showNotification has stored a manager.
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

	/**
	 * 展示通知
	 */
	public static void showNotification(Context context,
			UserProfile song, NotificationManager nm) {
		// The manager is stored even when song is null, so a later cancel still reaches it.
		notificationManager = nm;
		if (song != null) {
			Notification.Builder builder = DeviceUtil.notificationBuilder(context, nm, "playback", "播放通知",
					NotificationManager.IMPORTANCE_LOW);
			String title = song.getTitle();
			String content = song.getContent();
			Intent intent = new Intent();
			intent.setClass(context, PlayActivity.class);
			// SINGLE_TOP reuses a PlayActivity already at the top of the stack instead of starting
			// another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("musicid", -3);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

			Notification n = builder.setSmallIcon(R.drawable.icon).setTicker(song.getTitle())
					.setWhen(System.currentTimeMillis()).setContentTitle(title)
					.setContentText(content).setContentIntent(pi).build();

			// NO_CLEAR keeps the user from swiping it away or clearing it with clear-all. Only a
			// cancel by id or cancelAll removes it.
			n.flags |= Notification.FLAG_NO_CLEAR;
			n.flags |= Notification.FLAG_SHOW_LIGHTS;

			n.ledARGB = Color.BLUE;
			n.ledOnMS = 5000;
			// Using a fixed id means each call replaces the earlier notification instead of adding
			// a new one.
			final int NotificationNumber = 1233214588;
			nm.notify(NotificationNumber, n);// 显示通知
		}
	}
}
