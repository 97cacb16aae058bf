package com.velvivex.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.velvivex.R;

/**
 * check1 makes the room private: the password row (dateRow) shows and the typed password is kept
 * (noPassword false). check2 makes it open and hides that row. Both hide the time wheels
 * (durationRow).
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
			activity.noPassword = false;
			break;
		case R.id.room_sc_check2:
			activity.noPassword = true;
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
