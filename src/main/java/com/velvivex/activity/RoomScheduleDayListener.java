/*
 * Turns the day wheel's 0-based index into a 1-based day, so index 4 gives day 5. It then passes
 * the full current date and time to dateTimeListener for checking.
 */
package com.velvivex.activity;

import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

class RoomScheduleDayListener implements OnWheelChangedListener {
    final RoomScheduleActivity activity;

    RoomScheduleDayListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int index) {
        activity.day = 1 + index;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
    }
}
