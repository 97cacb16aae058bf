/*
 * Handles the month wheel by storing index + 1 as activity.month, notifying dateTimeListener, and
 * then rebuilding the day wheel for that month's length. Validation therefore runs with
 * activity.day as it was, before the day range changes. The leap test uses the year given at
 * construction, not activity.year.
 */
package com.velvivex.activity;

import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

import java.util.List;

class RoomScheduleMonthListener implements OnWheelChangedListener {
    final RoomScheduleActivity activity;
    private final List longMonths;
    private final WheelView dayWheel;
    private final List shortMonths;
    private final int year;

    RoomScheduleMonthListener(RoomScheduleActivity activity, List longMonths, WheelView dayWheel, List shortMonths, int year) {
        this.activity = activity;
        this.longMonths = longMonths;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
        this.year = year;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int index) {
        int month_num = index + 1;
        activity.month = month_num;
        activity.dateTimeListener.onDateTimeChanged(activity.year, activity.month, activity.day, activity.hour, activity.minute);
        boolean isLeap = ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (longMonths.contains(String.valueOf(month_num))) {
            // Both lists must hold month numbers as Strings, such as "4". A month found in neither
            // list gets 29 days in a leap year and 28 otherwise. A year divisible by 400 is leap;
            // one divisible by 100 but not by 400 is not.
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        }
        else if (shortMonths.contains(String.valueOf(month_num))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        }
        else {
            if (isLeap)
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }
}
