/*
 * Shows or hides the room password as the toggle changes, keeping the cursor at the end of the
 * text.
 */
package com.velvivex.activity;

import android.widget.CompoundButton;

class RoomSchedulePasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RoomScheduleActivity activity;

    RoomSchedulePasswordToggleListener(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            // 0x91 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, and 0x81 below is
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
            activity.passwordEdit.setInputType(0x00000091);// 设置为可见的密码
            // The cursor goes to the trimmed length, so for "ab " it lands at 2, before the
            // trailing space.
            activity.passwordEdit.setSelection(activity.passwordEdit
                    .getText().toString().trim().length());
        } else {
            activity.passwordEdit.setInputType(0x00000081);// 设置隐藏密码
            activity.passwordEdit.setSelection(activity.passwordEdit
                    .getText().toString().trim().length());
        }
    }
}
