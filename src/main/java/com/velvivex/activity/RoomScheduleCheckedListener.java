package com.velvivex.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.velvivex.R;

/**
 * check1 selects date mode with useDuration false. check2 selects duration mode and hides the date
 * row. Both modes leave durationRow hidden.
 */
class RoomScheduleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final RoomScheduleActivity activity;

    RoomScheduleCheckedListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.room_sc_check1:
			activity.dateRow.setVisibility(View.VISIBLE);
			activity.durationRow.setVisibility(View.GONE);
			activity.durationRow.setAnimation(null);
			activity.useDuration = false;
			break;
		case R.id.room_sc_check2:
			activity.useDuration = true;
			activity.durationRow.setVisibility(View.GONE);
			activity.durationRow.setAnimation(null);
			activity.dateRow.setVisibility(View.GONE);
			break;
		}
		// Re-enables both time buttons. The date-time listener treats a disabled start button as
		// "editing start", so this clears that state.
		activity.startTimeButton.setBackgroundColor(activity.getResources()
				.getColor(R.color.transparent));
		activity.endTimeButton.setBackgroundColor(activity.getResources()
				.getColor(R.color.transparent));
		activity.endTimeButton.setEnabled(true);
		activity.startTimeButton.setEnabled(true);
    }
}
