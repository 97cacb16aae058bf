package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;

class MeFWIItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MeFWIActivity activity;
	
	MeFWIItemLongClickListener(MeFWIActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list shown: userList, or resultList after a search. Stores the
		// user's index in userList and the user id for the unfollow thread. Handler code 2 later
		// removes userList[startIndex].
		UserProfile2 entity = activity.firstLoad ? activity.userList.get(position) : activity.resultList.get(position);
		activity.startIndex = activity.userList.indexOf(entity);
		activity.endIndex = entity.getId();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("您要取消关注好友，“" + entity.getUserName() + "”?");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("取消关注", new MeFWIUnfollowDialogListener(this));
		builder.show();
		// Returning true consumes the long click.
		return true;
	}
}
