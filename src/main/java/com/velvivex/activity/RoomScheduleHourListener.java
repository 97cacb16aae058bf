package com.velvivex.activity;

import com.velvivex.view.dateview.WheelValueListener;
import com.velvivex.view.dateview.WheelView;

class RoomScheduleHourListener implements WheelValueListener {
    final RoomScheduleActivity activity;

    RoomScheduleHourListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(WheelView wheelView, int i, int index) {
        // The wheel index is the hour itself, 0–23. Every change is checked by the date-time
        // listener.
        activity.hour = index;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
    }
}
