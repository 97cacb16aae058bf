/*
 * Stores the hour wheel index unchanged as the hour, so index 0 is hour 0. It then passes the full
 * current date and time to dateTimeListener for checking.
 */
package com.velvivex.activity;

import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

class RoomScheduleHourListener implements OnWheelChangedListener {
    final RoomScheduleActivity activity;

    RoomScheduleHourListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int index) {
        activity.hour = index;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
    }
}
