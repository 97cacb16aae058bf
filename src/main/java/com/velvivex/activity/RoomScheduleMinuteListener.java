package com.velvivex.activity;

import com.velvivex.view.dateview.WheelValueListener;
import com.velvivex.view.dateview.WheelView;

class RoomScheduleMinuteListener implements WheelValueListener {
    final RoomScheduleActivity activity;

    RoomScheduleMinuteListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(WheelView wheelView, int i, int index) {
        // The wheel index is the minute itself, 0–59. Every change is checked by the date-time
        // listener.
        activity.minute = index;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
    }
}
