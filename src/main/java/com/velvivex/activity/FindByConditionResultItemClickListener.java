/*
 * Opens PersonalMainPageActivity for the tapped row and passes its getPageIndex() value as the
 * "userId" extra. The row is read from activity.items by position, so items must match the rows on
 * screen.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.BookBase;

class FindByConditionResultItemClickListener implements AdapterView.OnItemClickListener {
	FindByConditionResultActivity activity;

	FindByConditionResultItemClickListener(
			FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		BookBase userInfo = (BookBase) activity.items.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, PersonalMainPageActivity.class);
		intent.putExtra("userId", userInfo.getPageIndex());
		activity.startActivity(intent);
	}
}
