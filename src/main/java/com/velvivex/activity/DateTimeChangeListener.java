/*
 * Callback that receives one date and time assembled from separate picker wheels.
 */
package com.velvivex.activity;

public interface DateTimeChangeListener {
	public void onDateTimeChanged(int year, int month, int day, int hour, int minute);
}
