/*
 * Stores the minute wheel index unchanged as the minute, so index 0 is minute 0. It then passes
 * the full current date and time to dateTimeListener for checking.
 */
package com.velvivex.activity;

import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

class RoomScheduleMinuteListener implements OnWheelChangedListener {
    final RoomScheduleActivity activity;

    RoomScheduleMinuteListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int index) {
        activity.minute = index;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
    }
}
