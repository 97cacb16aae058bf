/*
 * Opens KTVActivity for the tapped venue, passing the TrackDetail at the same position in ktvList
 * as the "KTVVo" extra; ktvList must match the rows on screen.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.TrackDetail;

// KTV列表按钮点击事件监听
class FindKTVItemClickListener implements AdapterView.OnItemClickListener {
	FindKTVActivity activity;

	FindKTVItemClickListener(FindKTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		TrackDetail detail = activity.ktvList.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, KTVActivity.class);
		intent.putExtra("KTVVo", detail);
		activity.startActivity(intent);
	}
}
