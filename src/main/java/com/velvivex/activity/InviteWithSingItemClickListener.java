/*
 * Lets a tap anywhere on a row flip that row's cbUpInvFriendSelected checkbox. The checkbox is
 * then passed to activity.onCheck, so the activity sees its new checked state.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.velvivex.R;

class InviteWithSingItemClickListener implements OnItemClickListener {

	final InviteWithSingActivity activity;

	InviteWithSingItemClickListener(InviteWithSingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View selected, int index, long rowId) {
		CheckBox checkBox = (CheckBox) selected.findViewById(R.id.cbUpInvFriendSelected);
		checkBox.setChecked(!checkBox.isChecked());
		activity.onCheck(checkBox);
	}
}
