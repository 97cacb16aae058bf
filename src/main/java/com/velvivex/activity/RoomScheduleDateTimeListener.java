/*
 * Checks each date-time change from the schedule wheels and stores it as startMillis or endMillis,
 * with matching display text. A disabled startTimeButton means the start is being picked;
 * otherwise the end is being picked. A rejected value shows a toast, snaps the wheels back and
 * returns without storing anything.
 */
package com.velvivex.activity;

import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;
import com.example.dateselect.util.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Checks each wheel change. A start must be at most 48 h ahead and no more than 1 h in the past.
 * An end must be at or after the start and at most 5 h after it.
 */
class RoomScheduleDateTimeListener implements DateTimeChangeListener {
    final RoomScheduleActivity activity;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    RoomScheduleDateTimeListener(RoomScheduleActivity activity, WheelView monthWheel, WheelView dayWheel, WheelView hourWheel, WheelView minuteWheel) {
        this.activity = activity;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public synchronized void onDateTimeChanged(int year, int month, int day, int hour, int minute) {
        // Builds "yyyy-MM-dd HH:mm" with zero padding for DeviceUtil.toMillis; for example, month
        // 3 and minute 5 become "03" and "05".
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-").append(month>9?month:"0"+month).append("-")
                .append(day>9?day:"0"+day).append(" ")
                .append((hour>9?hour:"0"+hour)).append(":")
                .append((minute>9?minute:"0"+minute));
        // This is the display format with the weekday; the later replace swaps the weekday prefix
        // 星期 for the shorter 周.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 E HH:mm");
        Calendar calendar = Calendar.getInstance();
        if(!activity.startTimeButton.isEnabled()){//以该按钮不可点击为标志,此时选择的为开始时间
            // 48 h is 172,800,000 ms and 1 h is 3,600,000 ms. Both comparisons are strict, so a
            // start exactly 48 h ahead or exactly 1 h back is accepted.
            if(DeviceUtil.toMillis(sb.toString())-System.currentTimeMillis()>(48*60*60*1000) ||
                    System.currentTimeMillis()-DeviceUtil.toMillis(sb.toString())>(60*60*1000)){//开始时间大于系统时间48小时或小于系统时间1小时为不合理时间
                ToastUtil.showLongMessage(activity,"包房预定只能在未来48小时以内！");
                // Rejection resets only the text and the four held wheels to now, and startMillis
                // keeps its earlier value. Calendar MONTH is 0-based like the month wheel index,
                // and the day wheel index is the day minus one.
                activity.startTimeText.setText(sdf.format(new Date()).replace("星期","周"));
                monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
                dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1);
                hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
                minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
                return;
            }
        }else {
            // The limit is 5*60*60*1000 = 18,000,000 ms, so an end exactly 18,000,000 ms after
            // the start is accepted.
            if(DeviceUtil.toMillis(sb.toString())<activity.startMillis ||
                    DeviceUtil.toMillis(sb.toString())-activity.startMillis>(5*60*60*1000)){//结束时间小于开始时间或大于开始时间+5小时为不合理时间
                // Example: with a start of 10:00, an end of 16:00 is 6 h later and is reset to
                // 15:00; an end of 09:30 is also reset to 15:00.
                ToastUtil.showLongMessage(activity,"包房有效时间目前支持5个小时！");
                activity.endMillis = activity.startMillis+5*60*60*1000;
                activity.endTimeText.setText(sdf.format(activity.startMillis+5*60*60*1000).replace("星期","周"));//往后滚动5个小时
                calendar.setTimeInMillis(activity.startMillis+5*60*60*1000);
                monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
                dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1);
                hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
                minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
                return;
            }
        }
        if(!activity.startTimeButton.isEnabled()){//以该按钮不可点击为标志,此时选择的为开始时间
            // Accepting a new start always moves the end to the start plus 5 h, replacing any end
            // picked before.
            activity.startMillis = DeviceUtil.toMillis(sb.toString());
            activity.startTimeText.setText(sdf.format(activity.startMillis).replace("星期","周"));
            activity.endMillis = activity.startMillis+5*60*60*1000;//默认结束时间为开始时间后5小时
            activity.endTimeText.setText(sdf.format(activity.endMillis).replace("星期","周"));
        }else {
            // An end that passed the check is stored exactly as picked.
            activity.endMillis = DeviceUtil.toMillis(sb.toString());
            activity.endTimeText.setText(sdf.format(activity.endMillis).replace("星期","周"));
        }
    }
}
