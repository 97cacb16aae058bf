/*
 * Returns the tapped city name, taken from the row's key, to the caller and closes this screen.
 * When addressType is "KTV" the result code is 200 with FindKTVActivity as the intent's class;
 * otherwise it is 201 with ListTypeActivity. The intent is only delivered as a result and is not
 * started.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FindKTVAddressItemClickListener implements AdapterView.OnItemClickListener {
	FindKTVAddressActivity activity;

	FindKTVAddressItemClickListener(FindKTVAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		if ("KTV".equals(activity.addressType)) {
			intent.setClass(activity, FindKTVActivity.class);
			intent.putExtra("cityName", activity.adapterData.get(position).getKey());
			activity.setResult(200, intent);
		} else {
			intent.setClass(activity, ListTypeActivity.class);
			intent.putExtra("cityName", activity.adapterData.get(position).getKey());
			activity.setResult(201, intent);
		}
		activity.finish();
	}
}
