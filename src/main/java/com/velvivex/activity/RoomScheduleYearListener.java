/*
 * Handles the year wheel by storing the chosen year, notifying dateTimeListener, and then
 * rebuilding the day wheel. The month comes from the month wheel's current item, and the leap
 * status comes from the new year. Validation runs before the day range changes.
 */
package com.velvivex.activity;

import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

import java.util.List;

class RoomScheduleYearListener implements OnWheelChangedListener {
    final RoomScheduleActivity activity;
    private final int yearOffset;
    private final List longMonths;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final List shortMonths;

    RoomScheduleYearListener(RoomScheduleActivity activity, int yearOffset, List longMonths, WheelView monthWheel, WheelView dayWheel, List shortMonths) {
        this.activity = activity;
        this.yearOffset = yearOffset;
        this.longMonths = longMonths;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int index) {
        // 我们当前的年
        int year_num = index + yearOffset;
        // The year is index + yearOffset, so with offset Y, index 0 is Y and index 1 is Y + 1.
        activity.year = year_num;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
        // 闰年
        boolean isLeap = ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400) == 0);
        // The month is looked up as a String, so the lists must hold entries like "4". A month in
        // neither list gets 29 days when the year is divisible by 4 but not by 100, or divisible
        // by 400, and 28 days otherwise.
        if (longMonths.contains(String.valueOf(monthWheel
                .getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(monthWheel
                .getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if (isLeap)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }
}
