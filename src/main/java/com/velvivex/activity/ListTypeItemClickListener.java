/*
 * Opens ListUserActivity for the tapped top-level list type, passing the current address text, the
 * item's position value as listType and its title as listname.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.LessonItem;

/** 单击一级目录列表项跳转到二级目录列表 */
class ListTypeItemClickListener implements AdapterView.OnItemClickListener {

	final ListTypeActivity activity;

	ListTypeItemClickListener(ListTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		LessonItem lessonItem;
		// position indexes activity.items directly, so the adapter's rows must line up one-to-one
		// with that list.
		lessonItem = (LessonItem) activity.items.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, ListUserActivity.class);
		intent.putExtra("address", activity.addressView.getText().toString());
		intent.putExtra("listType", lessonItem.getPosition());
		intent.putExtra("listname", lessonItem.getTitle());
		activity.startActivity(intent);
	}

}
